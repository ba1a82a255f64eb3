/*
 * Translates a scenario into a Python Appium/Selenium unittest script, supplying the
 * Python-specific pieces that BaseScriptWriter asks for: imports, header variables, capabilities,
 * setUp, driver connection, the test method and tearDown. translateScenario passes each command to
 * translateCommand. That method sends object commands to translateObject and all others to
 * translateAction, and falls back to translateResult, a raw execute_script call, whenever either
 * returns null. Disabled commands are turned into Python comments after translation. Counters for
 * generated variable names are kept in the ScriptContext, so names keep increasing across one
 * script.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.image.agent.cloudserver.CloudCredentials;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandKind;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.ReturnType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class PythonTranslator extends BaseScriptWriter {
    /**
     * Only the quit call and the unittest.main call are indented here. The def line and the
     * __main__ guard are left flush, so their final nesting depends on how the caller places this
     * list.
     */
    @Override
    public List<String> tearDownLines() {
        List<String> lines = new ArrayList<>();
        lines.add("");
        lines.add("def tearDown(self):");
        lines.add(indentLine("self.driver.quit()"));
        lines.add(indentLine(""));
        lines.add("if __name__ == '__main__':");
        lines.add(indentLine("unittest.main()"));
        return lines;
    }

    /**
     * Used by translateScenario to report a command whose translation threw.
     */
    public static final Logger logger = Logger.getLogger(PythonTranslator.class.getName());

    /**
     * Renders one argument for the string passed to execute_script. Percentage integers become
     * client.p2cx or client.p2cy calls without the '%', and booleans pass through unchanged. Other
     * types are wrapped in \" so the quotes stay escaped inside the enclosing double-quoted Python
     * literal; for example abc becomes \"abc\".
     */
    private static String toPythonValue(CommandParameter param) {
        switch (param.getType()) {
            case integer: {
                String value = param.getValue();
                if (param.isPercentage()) {
                    if (value != null && value.endsWith("%")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    if (param.isXAxis()) {
                        value = "client.p2cx(" + value + ")";
                    } else {
                        value = "client.p2cy(" + value + ")";
                    }
                }
                return value;
            }

            case bool: {
                return param.getValue();
            }
            default:
                return "\\\"" + param.getEscapedValue("\\") + "\\\"";
        }
    }


    /**
     * Fallback for commands without a dedicated translation; any exception yields a single
     * placeholder line instead. For example, method click with parameters NATIVE and 0 gives
     * self.driver.execute_script("client:client.click(\"NATIVE\", 0)"). A non-VOID result is
     * assigned to strN, with N from ctx.nextSequence().
     */
    @Override
    public List<String> translateResult(ScriptContext ctx, Command command) {
        try {
            final String argsValues = String.join(", ", command.getParameters().stream().map(PythonTranslator::toPythonValue).collect(Collectors.toList()));
            final String executeCommand = String.format("self.driver.execute_script(\"client:client.%s(%s)\")", command.getMethod(), argsValues);
            List<String> statements = new ArrayList<>();
            final ReturnType result = command.getReturnType();
            switch (result) {
                case VOID:
                    statements.add(executeCommand);
                    break;
                default:
                    statements.add("str" + ctx.nextSequence() + " =" + executeCommand);
                    break;
            }
            return statements;
        } catch (Exception e) {
            return Arrays.asList("Failed to translate command");
        }
    }

    @Override
    public void addCallStatement(String method, List<String> lines, Object... params) {
        appendCall(null, null, null, method, lines, params);
    }

    @Override
    public void appendCall(String comment, String resultPrefix, ScriptContext ctx, String methodName, List<String> lines, Object... params) {
        StringBuffer buffer = new StringBuffer();
        if (comment != null) {
            buffer.append(resultPrefix);
            buffer.append(ctx.nextIndexFor(methodName));
            buffer.append(" = ");
        }
        buffer.append("self.driver.");
        buffer.append(methodName);
        buffer.append("(");
        boolean first = true;
        for (Object param : params) {
            if (!first) {
                buffer.append(", ");
            }
            first = false;
            if (param instanceof ParamValue) {
                buffer.append(((ParamValue) param).getValue());
            } else if (param instanceof String) {
                buffer.append(quote((String) param));
            } else {
                buffer.append(param);
            }
        }
        buffer.append(")");
        lines.add(buffer.toString());
    }

    @Override
    protected List<String> translateAction(ScriptContext ctx, Command command) {
        List<String> result = new ArrayList<>();
        // Parameter values are trimmed up front. A null value throws NullPointerException, as does
        // a missing parameter when indexed below, and translateScenario catches and logs these.
        final String[] params = command.getParameters().stream()
                .map(CommandParameter::getValue)
                .map(String::trim)
                .toArray(String[]::new);

        String method = command.getMethod();
        switch (method.toLowerCase()) {
            case "launch":
                // URLs starting with http become driver.get. Otherwise the launch is supported
                // only on Android, where "pkg/activity" is split on '/'; for example "a.b/.Main"
                // becomes startActivity("a.b", ".Main").
                if (params[0].trim().toLowerCase().startsWith("http")) {
                    addCallStatement("get", result, params[0].trim());
                } else {
                    if (!ctx.deviceSettings.isAndroid()) {
                        // Returning null sends the command to translateResult instead.
                        return null;
                    }
                    String[] subParams = params[0].split("/");
                    String subParam1 = "";
                    if (subParams.length >= 1) {
                        subParam1 = subParams[0].trim();
                    }
                    String subParam2 = "";
                    if (subParams.length >= 2) {
                        subParam2 = subParams[1].trim();
                    }
                    addCallStatement("startActivity", result, subParam1, subParam2);
                }
                return result;
            case "uninstall":
                // escapeJava escapes backslashes and quotes before quote wraps the path in double
                // quotes.
                addCallStatement("remove_app", result, escapeJavaString(params[0]));
                return result;
            case "getvisualdump":
                // Passing "" rather than null as the comment makes appendCall emit an assignment
                // such as pageSource<n> = self.driver.page_source().
                appendCall("", "pageSource", ctx,"page_source", result);
                return result;
            case "swipe":
                return null;
            case "install":
                addCallStatement("install_app", result, escapeJavaString(params[0]));
                return result;
            case "getcontextlist":
                addCallStatement("contexts", result, params[0]);
                return result;
            case "setcontext":
                addCallStatement("context", result, params[0]);
                return result;
            case "capture":
                appendCall("", "screenshotFile", ctx,"get_screenshot_as_file", result);
                return result;
            case "closekeyboard":
                addCallStatement("hide_keyboard", result);
                return result;
            case "dragcoordinates":
                // Expects five parameters, which are wrapped in ParamValue so they are written as
                // bare numbers rather than quoted strings.
                String startX = params[0];
                String startY = params[1];
                String endX = params[2];
                String endY = params[3];
                String duration = params[4];
                addCallStatement("swipe", result, new ParamValue(startX), new ParamValue(startY), new ParamValue(endX), new ParamValue(endY), new ParamValue(duration));
                return result;
            case "pinch":
                String percent = params[0];
                String direction = params[1];
                addCallStatement("pinch", result, new ParamValue(percent), new ParamValue(direction));
                return result;
            case "elementlistselect":
                return null;
            case "sleep":
                // Converts milliseconds to seconds; "1500" becomes time.sleep(1.5). Non-numeric
                // input throws NumberFormatException.
                int duration1 = Integer.parseInt(params[0]);
                result.add(String.format("time.sleep(%s)",(duration1) / 1000.0));
                return result;
            case "hybridrunjavascript":
                // Reads the untrimmed-then-trimmed raw value and escapes it for JavaScript, so
                // quotes and newlines in the script survive inside the quoted argument.
                String script = StringEscapeUtils.escapeJavaScript(command.getParameters().get(0).getValue().trim());
                appendCall("","result",ctx,"execute_script",result,script);
                return result;
            case "deviceaction":
                String actionName = params[0];
                // Orientation actions work on any platform, and unlock only on Android. The
                // remaining actions map to Android key codes, and an unknown action or a
                // non-Android device returns null so translateResult takes over.
                if (actionName.equalsIgnoreCase("LANDSCAPE")) {
                    addCallStatement("rotate", result, new ParamValue("ScreenOrientation.LANDSCAPE"));
                } else if (actionName.equalsIgnoreCase("PORTRAIT")) {
                    addCallStatement("rotate", result, new ParamValue("ScreenOrientation.PORTRAIT"));
                } else if ((actionName.equalsIgnoreCase("unlock")) && ctx.deviceSettings.isAndroid()) {
                    addCallStatement("unlockDevice", result);
                } else {
                    if (!ctx.deviceSettings.isAndroid()) {
                        return null;
                    }
                    // Android key codes
                    String keyCode = null;
                    if (actionName.equalsIgnoreCase("home")) {
                        keyCode = "3";
                    } else if (actionName.equalsIgnoreCase("back")) {
                        keyCode = "4";
                    } else if (actionName.equalsIgnoreCase("power")) {
                        keyCode = "26";
                    } else if (actionName.equalsIgnoreCase("wake")) {
                        keyCode = "224";
                    } else if (actionName.equalsIgnoreCase("menu")) {
                        keyCode = "82";
                    } else if (actionName.equalsIgnoreCase("volume down")) {
                        keyCode = "25";
                    } else if (actionName.equalsIgnoreCase("volume up")) {
                        keyCode = "24";
                    } else if (actionName.equalsIgnoreCase("recent apps")) {
                        keyCode = "187";
                    } else {
                        return null;
                    }
                    if (keyCode != null) {
                        addCallStatement("press_keycode", result, new ParamValue(keyCode));
                    }
                }
                return result;
            case "sendtext":
                return null;
        }
        // Any action not listed here also falls back to translateResult.
        return null;
    }

    @Override
    protected void addBlankLine(List<String> lines) {
        lines.add("");
    }

    @Override
    public void addCapability(CapabilityKey key, Object value, List<String> ret) {
        // ParamValue values become attribute references with a "self." prefix. CHROME and SAFARI
        // set browserName to key.getValue() as written. Any other value containing "self" is
        // emitted raw; the rest are single-quoted with every ' and " removed, so O'Neil becomes
        // 'ONeil'.
        String valueString = String.valueOf(value);
        if (value != null && value instanceof ParamValue) {
            valueString = "self."+((ParamValue) value).getValue();
        }
        if (key == CapabilityKey.CHROME || key == CapabilityKey.SAFARI) {
            ret.add("self.dc['browserName'] = " + key.getValue());
        }
        else {
            String i = valueString.contains("self")?"self.dc['" + key.getValue() + "'] = " + valueString: "self.dc['" + key.getValue() + "'] = '" + valueString.replaceAll("\"", "").replaceAll("'", "") + "'";
            ret.add(i);
        }
    }

    @Override
    public String toComment(String cmt) {
        return "# " + cmt;
    }

    @Override
    public String quote(String val) {
        // No escaping happens here; callers escape values before quoting them.
        return "\"" + val + "\"";
    }

    protected static String escapeJavaString(String str) {
        return org.apache.commons.lang3.StringEscapeUtils.escapeJava(str);
    }

    private static String buildXPath(String value) {
        String xpath = ScriptEscaper.escape(value);
        // first check the typical xpath
        if (xpath.startsWith("/") || xpath.startsWith("./")) {
            return xpath;
        }
        // if not an xpath, check if it's something like id=foo
        String[] res = xpath.split("=");
        if (res.length == 2) {
            return "//*[@" + res[0] + "='" + res[1] + "']";
        }

        return xpath;
    }

    /**
     * The value after the first '=' is escaped and single-quoted, and an empty value gives "". It
     * is taken before lowercasing so it keeps its case, while the prefix is then matched
     * case-insensitively; for example "ID=btnOk" gives find_element_by_id('btnOk'). Locators
     * without a known prefix go through buildXPath using the raw, untrimmed value.
     */
    private String buildFindElement(Command command) {
        String xpath = command.getParameters().get(0).getValue();
        if (xpath == null) return "< locator is empty >";
        xpath = xpath.trim();
        int pos = xpath.indexOf("=");
        String extraArgs = "";
        if (pos > 0) {
            if (pos + 1 >= xpath.length()) {
                extraArgs = "\"\"";
            } else {
                extraArgs = "'" + ScriptEscaper.escape(xpath.substring(pos + 1)).replace("'", "\\'") + "'";
            }
        }
        xpath = xpath.toLowerCase();
        if (xpath.startsWith("id=")) {
            return String.format("find_element_by_id(%s)", extraArgs);
        } else if (xpath.startsWith("class=") || xpath.startsWith("classname=")) {
            return String.format("find_element_by_class_name(%s)", extraArgs);
        } else if (xpath.startsWith("linktext=") || xpath.startsWith("text=")) {
            return String.format("find_element_by_text(%s)", extraArgs);
        } else if (xpath.startsWith("xpath=")) {
            // Reads the original parameter again, because xpath has been lowercased by this point.
            return String.format("find_element_by_xpath(%s)", "\"" + buildXPath(command.getParameters().get(0).getValue().trim().substring("xpath=".length())) + "\"");
        } else {
            return String.format("find_element_by_xpath(%s)", "\"" + buildXPath(command.getParameters().get(0).getValue()) + "\"");
        }
    }

    /**
     * Builds the second item of the locator tuple for WebDriverWait. Paths starting with // or ./
     * are double-quoted whole; otherwise the text after the first '=' is used. With no '=', or '='
     * at position 0, the result is an empty string.
     */
    private String buildLocatorValue(Command command) {
        String xpath = command.getParameters().get(0).getValue();
        if (xpath == null) return "< locator is empty >";
        xpath = xpath.trim();
        if (xpath.startsWith("./") || xpath.startsWith("//")) {
            return "\"" + ScriptEscaper.escape(xpath) + "\"";
        } else {
            int pos = xpath.indexOf("=");
            String subLocatorQuery = "";
            if (pos > 0) {
                if (pos + 1 >= xpath.length()) {
                    subLocatorQuery = "\"" + ScriptEscaper.escape(xpath.substring(pos + 1)) + "\"";
                } else {
                    subLocatorQuery = "'" + ScriptEscaper.escape(xpath.substring(pos + 1)).replace("'", "\\'") + "'";
                }
            }
            return subLocatorQuery;
        }
    }

    private String buildByStrategy(Command command) {
        // Uses the text before the first '=', lowercased and matched by prefix, so any prefix
        // starting with "id" maps to By.ID. Unknown prefixes map to By.XPATH.
        String xpath = command.getParameters().get(0).getValue().split("=")[0];
        if (xpath == null) return "By.XPATH";
        xpath = xpath.toLowerCase();
        if (xpath.startsWith("id")) {
            return "By.ID";
        } else if (xpath.startsWith("class") || xpath.startsWith("classname")) {
            return "By.CLASS_NAME";
        } else if (xpath.startsWith("linktext") || xpath.startsWith("text")) {
            return "By.LINK_TEXT";
        } else {
            return "By.XPATH";
        }
    }

    @Override
    public List<String> translateObject(ScriptContext cnx, Command command) {
        // Non-object commands and commands without parameters return null, which sends them to
        // translateResult. A method that matches no branch still adds one empty string line.
        if (command.getKind() != CommandKind.object) return null;
        if (command.getParameters().size() == 0) return null;
        List<String> retval = new LinkedList<>();
        String statement = "";
        if ("waitForElement".equals(command.getMethod())) {
            // The timeout is in milliseconds and is truncated to whole seconds, so 2500 gives 2.
            long value = Long.parseLong(command.getParameters().get(1).getValue());
            String conv = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(value));
            statement = String.format("WebDriverWait(self.driver, %s).until(expected_conditions.presence_of_element_located((%s,%s)))", conv, buildByStrategy(command), buildLocatorValue(command));
        } else if ("click".equals(command.getMethod())) {
            statement = String.format("self.driver.%s.click()", buildFindElement(command));
        } else if ("elementSendText".equals(command.getMethod())) {
            // The text is Java-escaped and then has single quotes escaped, because it sits inside
            // single quotes in the generated send_keys call.
            statement = String.format("self.driver.%s.send_keys('%s')", buildFindElement(command), escapeJavaString(command.getParameters().get(1).getValue()).replace("'", "\\'"));
        } else if ("verifyElementFound".equals(command.getMethod())) {
            statement = String.format("self.driver.%s", buildFindElement(command));
        } else if ("elementGetProperty".equals(command.getMethod())) {
            // Indexes are kept per method name in the context, so attributeN and textN count
            // independently.
            int index = cnx.nextIndexFor("elementGetProperty");
            statement = String.format("attribute%d = self.driver.%s.get_attribute('%s')", index, buildFindElement(command), escapeJavaString(command.getParameters().get(1).getValue().trim()).replace("'", "\\'"));
        } else if ("elementSwipe".equals(command.getMethod())) {
            return null;
        } else if ("elementGetText".equals(command.getMethod())) {
            int index = cnx.nextIndexFor("elementGetText");
            statement = String.format("text%d = self.driver.%s.text", index, buildFindElement(command));
        } else if ("swipeWhileNotFound".equals(command.getMethod())) {
            return null;
        } else if ("drag".equals(command.getMethod())) {
            return null;
        }
        retval.add(statement);
        return retval;
    }

    @Override
    public List<String> translateScenario(ScriptContext context) {
        List<String> executeStatements = new ArrayList<>();

        // For browser apps the test first navigates to the server URL.
        if (context.appSettings.isBrowser) {
            executeStatements.add("self.driver.get(\"" + context.appSettings.serverUrl + "\");");
        }

        for (Command command : context.scenario.getCommands()) {
            try {
                // A failing command is logged and skipped, so the remaining commands are still
                // translated.
                executeStatements.addAll(translateCommand(context, command));
            } catch (Exception e) {
                logger.warning("Exception while translating command " + e);
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("");
        // The test method is named from the sanitized scenario name, and its body is indented one
        // level by indentBlock.
        lines.add("def test" + TranslatorRegistry.sanitizeClassName(context.scenario.getName()) + "(self):");
        lines.addAll(indentBlock(executeStatements
        ));
        return lines;
    }

    @Override
    public void addClassHeader(ScenarioDocument info, List<String> ret) {
        ret.add("class " + TranslatorRegistry.sanitizeClassName(info.getName()) + "(unittest.TestCase):");
    }


    @Override
    protected void addImports(ScriptContext ctx, List<String> imports) {
        imports.add("import unittest");
        imports.add("import time");
        imports.add("from appium import webdriver");
        imports.add("from selenium.webdriver.support.ui import WebDriverWait");
        imports.add("from selenium.webdriver.common.by import By");
        imports.add("from selenium.webdriver.support import expected_conditions");
        imports.add("");
        imports.add("");

    }

    @Override
    public void addSetUp(List<String> lines, List<String> setupLines) {
        List<String> setupLines2 = new ArrayList<>();
        setupLines2.add("def setUp(self):");
        setupLines2.addAll(indentBlock(setupLines));

        lines.addAll(setupLines2);
    }

    @Override
    public void addDriverConnection(String url, ScriptContext ctx, List<String> ret) {
        // Connects to url + "/wd/hub" using the self.dc capabilities dict filled by addCapability.
        ret.add("self.driver = webdriver.Remote('" + url + "/wd/hub',self.dc)");
    }

    @Override
    protected List<String> getHeaderVariables(ScriptContext ctx) {
        // Header variables, with the scenario name inserted unescaped into testName. accessKey is
        // added only when TranslatorRegistry reports syncing with a device.
        ArrayList<String> headerVars = new ArrayList<>(
                Arrays.asList("reportDirectory = 'reports'",
                        "reportFormat = 'xml'",
                        "dc = {}",
                        "testName = '" + ctx.scenario.getName() + "'"));
        if (TranslatorRegistry.getInstance().isSyncWithDevice()) {
            String accessKey = CloudCredentials.getInstance().getAccessKey();
            headerVars.add("accessKey = '" + accessKey + "'");
        }
        headerVars.add("driver = None");
        return headerVars;
    }

    @Override
    protected String indent(int baseNonce, String s) {
        // Two spaces per level, so level 2 gives four spaces.
        return StringUtils.repeat("  ", baseNonce) + s;
    }


    @Override
    public String name() {
        return "Python";
    }

    @Override
    public String getDisplayName() {
        return "Python Appium";
    }

    @Override
    public String getMimeType() {
        return "text/python";
    }

    @Override
    public boolean hasSetUpBlock() {
        return true;
    }

    @Override
    public boolean hasTearDownBlock() {
        return true;
    }

    @Override
    protected List<String> translateCommand(ScriptContext cnx, Command command) {
        // A null method or an ignored command produces nothing at all, unlike a disabled command,
        // which is kept as comments below.
        if (command.getMethod() == null || command.isIgnored()) {
            return new ArrayList<>();
        }
        if ("comment".equals(command.getMethod())) {
            return Arrays.asList(toComment(command.getParameters().get(0).getValue()));
        } else {
            List<String> retval = null;
            switch (command.getKind()) {
                case object:
                    retval = translateObject(cnx, command);
                    break;
                default:
                    retval = translateAction(cnx, command);
                    break;
            }
            if (retval == null) {
                retval = translateResult(cnx, command);
            }
            // Each generated line is commented separately when the command is disabled, so
            // multi-line translations are fully commented out.
            retval = retval.stream()
                    .map(cmd -> cnx.isCommandEnabled(command) ? cmd : toComment(cmd))
                    .collect(Collectors.toList());
            return retval;
        }
    }


}
