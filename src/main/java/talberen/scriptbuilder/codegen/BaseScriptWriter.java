package talberen.scriptbuilder.codegen;

import com.experitest.licenseutil.LicenseInfo;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandKind;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.command.ReturnType;
import com.experitest.talberen.model.AppContext2;
import talberen.scriptbuilder.ScenarioDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Appium test writer: Java (JUnit) with an Appium driver, and the skeleton its subclasses (C#, Python) fill in.
 * The steps run on the agent through {@code driver.executeScript("client:client.x(..)")} unless a subclass knows
 * a native driver call for them. Subclasses whose blocks follow the class header by indentation alone
 * (hasSetUpBlock/hasTearDownBlock) give their blocks unindented and this writer indents them.
 */
public class BaseScriptWriter implements ScriptGenerator {

	/** Escapes text for a double-quoted string literal. */
	protected static class StringEscaper {
		public static String escape(String text) {
			return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"");
		}
	}

	protected static class ScriptEscaper extends StringEscaper {
	}

	@Override
	public String generate(ScenarioDocument document) {
		ScriptContext context = ScriptContext.create(document);
		List<String> lines = new ArrayList<String>();
		addImports(context, lines);
		addClassHeader(document, lines);
		lines.addAll(addFields(context));
		addBlankLine(lines);
		List<String> setup = new ArrayList<String>();
		addCapabilities(context, setup);
		addDriverCreation("http://localhost:" + AppContext2.getInstance().getAgentPort(), context, setup);
		addSetup(lines, setup);
		lines.addAll(scriptBody(context));
		List<String> tearDown = tearDownLines();
		if (hasTearDownBlock()) {
			boolean member = true;
			for (String line : tearDown) {
				member &= !line.startsWith("if ");
				lines.add(member ? indentLine(line) : line);
			}
		} else {
			lines.addAll(tearDown);
			closeBlock(lines);
		}
		return String.join(LicenseInfo.NEW_LINE, lines) + LicenseInfo.NEW_LINE;
	}

	private void addCapabilities(ScriptContext context, List<String> setup) {
		addCapability(CapabilityKey.REPORT_DIRECTORY, new ParamValue("reportDirectory"), setup);
		addCapability(CapabilityKey.REPORT_FORMAT, new ParamValue("reportFormat"), setup);
		addCapability(CapabilityKey.TEST_NAME, new ParamValue("testName"), setup);
		if (TranslatorRegistry.getInstance().isSyncWithDevice())
			addCapability(CapabilityKey.ACCESS_KEY, new ParamValue("accessKey"), setup);
		if (context.deviceSettings.serialNumber != null && !context.deviceSettings.serialNumber.isEmpty())
			addCapability(CapabilityKey.UDID, quoteText(context.deviceSettings.serialNumber), setup);
		AppCapabilities app = context.appSettings;
		if (app.isBrowser) {
			addCapability(context.deviceSettings.isIOS() ? CapabilityKey.SAFARI : CapabilityKey.CHROME, null, setup);
			return;
		}
		if (app.installFilePath != null)
			addCapability(CapabilityKey.APP, quoteText(app.installFilePath), setup);
		if (app.packageName != null)
			addCapability(CapabilityKey.APP_PACKAGE, quoteText(app.packageName), setup);
		if (app.mainActivity != null)
			addCapability(CapabilityKey.APP_ACTIVITY, quoteText(app.mainActivity), setup);
		if (app.bundleId != null)
			addCapability(CapabilityKey.BUNDLE_ID, quoteText(app.bundleId), setup);
		if (app.instrument)
			addCapability(CapabilityKey.INSTRUMENT_APP, true, setup);
		if (app.noReset)
			addCapability(CapabilityKey.NO_REST, true, setup);
	}

	// ---- file structure

	protected void addImports(ScriptContext context, List<String> lines) {
		addUsings(context, lines);
	}

	protected void addUsings(ScriptContext context, List<String> lines) {
		lines.addAll(Arrays.asList("//package <set your test package>;", "import io.appium.java_client.*;",
				"import io.appium.java_client.android.*;", "import io.appium.java_client.ios.*;",
				"import io.appium.java_client.remote.*;", "import org.junit.*;", "import org.openqa.selenium.*;",
				"import org.openqa.selenium.remote.DesiredCapabilities;", "import java.net.URL;",
				"import java.net.MalformedURLException;", ""));
	}

	protected void addClassHeader(ScenarioDocument scenario, List<String> lines) {
		lines.add("public class " + TranslatorRegistry.sanitizeClassName(scenario.getName()) + " {");
	}

	protected List<String> addFields(ScriptContext context) {
		return indent(getHeaderVariables(context));
	}

	protected List<String> getHeaderVariables(ScriptContext context) {
		List<String> fields = new ArrayList<String>(Arrays.asList("private String reportDirectory = \"reports\";",
				"private String reportFormat = \"xml\";", "private String testName = " + quoteText(context.scenario.getName()) + ";"));
		if (TranslatorRegistry.getInstance().isSyncWithDevice())
			fields.add("private String accessKey = " + quoteText(com.experitest.image.agent.cloudserver.CloudCredentials.getInstance().getAccessKey()) + ";");
		fields.add("protected " + context.driverName(true) + " driver = null;");
		fields.add("DesiredCapabilities dc = new DesiredCapabilities();");
		return fields;
	}

	protected void addBlankLine(List<String> lines) {
		lines.add("");
	}

	public void addSetup(List<String> lines, List<String> setupLines) {
		List<String> block = new ArrayList<String>();
		addSetUp(block, setupLines);
		lines.addAll(hasSetUpBlock() ? indent(block) : block);
	}

	public void addSetUp(List<String> lines, List<String> setupLines) {
		List<String> block = new ArrayList<String>(Arrays.asList("@Before", "public void setUp() throws MalformedURLException {"));
		block.addAll(indent(setupLines));
		block.add("}");
		lines.addAll(indent(block));
	}

	public void addCapability(CapabilityKey key, Object value, List<String> lines) {
		String text = value instanceof ParamValue ? ((ParamValue) value).getValue() : String.valueOf(value);
		if (key == CapabilityKey.CHROME || key == CapabilityKey.SAFARI)
			lines.add("dc.setCapability(MobileCapabilityType.BROWSER_NAME, " + key.getJavaFlavor() + ");");
		else if (key.getJavaFlavor() != null)
			lines.add("dc.setCapability(" + key.getJavaFlavor() + ", " + text + ");");
		else
			lines.add("dc.setCapability(" + quoteText(key.getValue()) + ", " + text + ");");
	}

	public void addDriverCreation(String agentUrl, ScriptContext context, List<String> lines) {
		addDriverConnection(agentUrl, context, lines);
	}

	public void addDriverConnection(String agentUrl, ScriptContext context, List<String> lines) {
		lines.add("driver = new " + context.driverName(false) + "<>(new URL(" + quoteText(agentUrl + "/wd/hub") + "), dc);");
	}

	public List<String> scriptBody(ScriptContext context) {
		return hasSetUpBlock() ? indent(translateScenario(context)) : translateScenario(context);
	}

	public List<String> translateScenario(ScriptContext context) {
		List<String> body = new ArrayList<String>();
		if (context.appSettings.isBrowser)
			body.add("driver.get(" + quoteText(context.appSettings.serverUrl) + ");");
		for (Command command : context.scenario.getCommands())
			body.addAll(commandLines(context, command));
		List<String> block = new ArrayList<String>(Arrays.asList("", "@Test",
				"public void test" + TranslatorRegistry.sanitizeClassName(context.scenario.getName()) + "() {"));
		block.addAll(indent(body));
		block.add("}");
		return indent(block);
	}

	protected List<String> tearDownLines() {
		return indent(Arrays.asList("", "@After", "public void tearDown() {", indentLine("driver.quit();"), "}"));
	}

	protected void closeBlock(List<String> lines) {
		lines.add("}");
	}

	public boolean hasSetUpBlock() {
		return false;
	}

	public boolean hasTearDownBlock() {
		return false;
	}

	// ---- steps

	/** The lines of one step: a native driver call when one is known, else the agent command; disabled steps are commented out. */
	protected List<String> commandLines(ScriptContext context, Command command) {
		if (command.getMethod() == null || command.isIgnored())
			return new ArrayList<String>();
		if ("comment".equals(command.getMethod()))
			return Arrays.asList(toComment(command.getParameters().get(0).getValue()));
		List<String> lines = command.getKind() == CommandKind.object ? elementCommandLines(context, command)
				: translateDeviceCommand(context, command);
		if (lines == null)
			lines = translateCommand(context, command);
		return lines.stream().map(s -> context.isCommandEnabled(command) ? s : toComment(s)).collect(Collectors.toList());
	}

	protected List<String> translateCommand(ScriptContext context, Command command) {
		return translateResult(context, command);
	}

	/** The step as an agent command run through the driver. */
	public List<String> translateResult(ScriptContext context, Command command) {
		String args = command.getParameters().stream().map(this::argument).collect(Collectors.joining(", "));
		String call = "driver.executeScript(\"client:client." + command.getMethod() + "(" + args + ")\")";
		if (command.getReturnType() == ReturnType.VOID)
			return new ArrayList<String>(Arrays.asList(call + ";"));
		return new ArrayList<String>(Arrays.asList("String str" + context.nextSequence() + " = (String) " + call + ";"));
	}

	private String argument(CommandParameter p) {
		if (p.getType() == ParameterType.bool)
			return p.getValue();
		if (p.getType() == ParameterType.integer) {
			String v = p.getValue().trim();
			if (!p.isPercentage())
				return v;
			v = v.substring(0, v.length() - 1);
			return (p.isHorizontal() ? "client.p2cx(" : "client.p2cy(") + v + ")";
		}
		return "\\\"" + p.getEscapedValue("\\") + "\\\"";
	}

	public List<String> elementCommandLines(ScriptContext context, Command command) {
		return translateObject(context, command);
	}

	/** Element steps the driver can do itself, or null. */
	public List<String> translateObject(ScriptContext context, Command command) {
		CommandParameter element = null;
		for (CommandParameter p : command.getParameters())
			if (p.getType() == ParameterType.element && element == null)
				element = p;
		if (element == null)
			return null;
		String find = "driver.findElement(By.xpath(" + quoteText(element.getValue().trim()) + "))";
		switch (command.getMethod()) {
		case "click":
			return new ArrayList<String>(Arrays.asList(find + ".click();"));
		case "verifyElementFound":
			return new ArrayList<String>(Arrays.asList(find + ";"));
		case "elementSendText":
			return new ArrayList<String>(Arrays.asList(find + ".sendKeys(" + quoteText(command.getParameter("Text").getValue()) + ");"));
		default:
			return null;
		}
	}

	protected List<String> translateDeviceCommand(ScriptContext context, Command command) {
		return translateAction(context, command);
	}

	/** Device steps the driver can do itself, or null. */
	protected List<String> translateAction(ScriptContext context, Command command) {
		List<String> lines = new ArrayList<String>();
		String first = command.getParameters().isEmpty() ? "" : command.getParameters().get(0).getValue().trim();
		switch (command.getMethod().toLowerCase()) {
		case "launch":
			if (!first.toLowerCase().startsWith("http"))
				return null;
			addCall("get", lines, first);
			return lines;
		case "closekeyboard":
			addCall("hideKeyboard", lines);
			return lines;
		case "sendtext":
			lines.add("driver.getKeyboard().sendKeys(" + quoteText(first) + ");");
			return lines;
		default:
			return null;
		}
	}

	// ---- calls and text

	public void addCall(String method, List<String> lines, Object... params) {
		addCallStatement(method, lines, params);
	}

	public void addCallStatement(String method, List<String> lines, Object... params) {
		appendCall(null, null, null, method, lines, params);
	}

	public void appendCall(String result, String resultPrefix, ScriptContext context, String method, List<String> lines, Object... params) {
		addDriverCall(result, resultPrefix, context, method, lines, params);
	}

	/** driver.method(params); with {@code retval} set the result goes into a numbered variable named by retTypeId. */
	public void addDriverCall(String retval, String retTypeId, ScriptContext context, String method, List<String> lines, Object... params) {
		StringBuilder b = new StringBuilder();
		if (retval != null)
			b.append("Object ").append(retTypeId).append(context.nextIndexFor(method)).append(" = ");
		b.append("driver.").append(method).append('(');
		for (int i = 0; i < params.length; i++) {
			Object p = params[i];
			b.append(i > 0 ? ", " : "").append(p instanceof ParamValue ? ((ParamValue) p).getValue() : p instanceof String ? quote((String) p) : String.valueOf(p));
		}
		lines.add(b.append(");").toString());
	}

	public String toComment(String text) {
		return "// " + text;
	}

	protected String escapeText(String text) {
		return StringEscaper.escape(text);
	}

	protected String quoteText(String text) {
		return "\"" + escapeText(text) + "\"";
	}

	public String quote(String text) {
		return quoteText(text);
	}

	protected String indent(int level, String line) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < level; i++)
			b.append("    ");
		return b.append(line).toString();
	}

	protected String indentLine(String line) {
		return indent(1, line);
	}

	protected List<String> indent(List<String> lines) {
		return lines.stream().map(this::indentLine).collect(Collectors.toCollection(ArrayList::new));
	}

	protected List<String> indentBlock(List<String> lines) {
		return indent(lines);
	}

	@Override
	public String name() {
		return "Java (JUnit)";
	}

	@Override
	public String getDisplayName() {
		return "Java Appium";
	}

	@Override
	public String getMimeType() {
		return "text/java";
	}
}
