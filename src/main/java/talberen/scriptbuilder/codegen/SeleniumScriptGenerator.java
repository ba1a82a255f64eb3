/*
 * Builds the source text of a JUnit test class that drives a mobile device through
 * MobileWebDriver, from the commands of a ScenarioDocument. generate wraps a fixed header and
 * footer around appendCommands. appendCommands turns each command into one indented Java
 * statement, mapping object, device, app and utils commands onto driver calls. When no mapping
 * exists, it falls back to a raw driver.client call that carries every parameter. Object commands
 * get their By locator from buildLocator, which uses nextIndex and escape, and identificationMode
 * decides when to emit a switch between native and web identification. The static
 * lastIdentification field carries that mode from one command to the next and is reset at the
 * start of every appendCommands call.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandKind;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.model.AppContext2;

import static com.experitest.licenseutil.LicenseInfo.NEW_LINE;

import java.util.ArrayList;
import java.util.Arrays;

public class SeleniumScriptGenerator implements ScriptGenerator
{
	/**
	 * Last identification mode written out, shared by all instances and calls; appendCommands
	 * resets it, so the first NATIVE or WEB object command of each run always emits its switch
	 * line.
	 */
	static private String lastIdentification=null;
	@Override
	public String generate(ScenarioDocument doc)
	{
		StringBuffer result = new StringBuffer();
		// The sanitized name serves both as the class name and as the suffix of the test method
		// name, while the raw document name goes into the report-name string literal in setUp.
		String className=TranslatorRegistry.sanitizeClassName(doc.getName());
		// The project path has each backslash doubled (the regex matches one backslash and the
		// replacement writes two), so a path such as C:\proj becomes the valid Java literal
		// "C:\\proj".
		String header="//package <set your test package>;"+NEW_LINE+
		"import com.experitest.selenium.*;"+NEW_LINE+
		"import org.openqa.selenium.By;"+NEW_LINE+
		"import org.junit.*;"+NEW_LINE+
		"/**"+NEW_LINE+
		" *"+NEW_LINE+
		"*/"+NEW_LINE+
		"public class "+className+" {"+NEW_LINE+
		"    private String host = \"localhost\";"+NEW_LINE+
		"    private int port = "+AppContext2.getInstance().getAgentPort()+";"+NEW_LINE+
		"    private String projectBaseDirectory = \""+AppContext2.getInstance().getCurrentProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")+"\";"+NEW_LINE+
		"    protected MobileWebDriver driver = null;"+NEW_LINE+
		""+NEW_LINE+
		"    @Before"+NEW_LINE+
		"    public void setUp(){"+NEW_LINE+
		"        driver = new MobileWebDriver( host, port, projectBaseDirectory, \"xml\", \"reports\", \""+doc.getName()+"\");"+NEW_LINE+
		"    }"+NEW_LINE+
		""+NEW_LINE+
		"    @Test"+NEW_LINE+
		"    public void test"+className+"(){"+NEW_LINE;
		String footer="    }"+NEW_LINE+NEW_LINE+
		"    @After"+NEW_LINE+
		"    public void tearDown(){"+NEW_LINE+
		"        // Generates a report of the test case."+NEW_LINE+
		"        // For more information - "+AppContext2.getInstance().getLink("Report Of Executed Test", "SA")+NEW_LINE+
		"        driver.generateReport(false);"+NEW_LINE+
		"        // Releases the client so that other clients can approach the agent in the near future. "+NEW_LINE+
		"        driver.releaseClient();"+NEW_LINE+
		"    }"+NEW_LINE+
		"}"+NEW_LINE;
		result.append(header);
		appendCommands(doc, result,false);
		result.append(footer);
		return result.toString();
	}

	
	/**
	 * Appends one line per command to result, indented eight spaces to sit inside the generated
	 * test method; numVars numbers the variables that hold return values.
	 */
	public static void appendCommands(ScenarioDocument doc, StringBuffer result, boolean selectedCommands)
	{
		lastIdentification=null;
		ArrayList<Command> commands=doc.getCommands();
		int numVars=0,numOptionalItems=0;
		String s=null;
		for (int i=0;i<commands.size();i++) {
			Command c = commands.get(i);
			// Comment commands emit their first parameter as a Java line comment; because this
			// branch skips the first-command check, a scenario that starts with a comment gets no
			// setDevice hint.
			if ("comment".equals(c.getMethod())){
				result.append("        ");
				result.append("// ");
				result.append(c.getParameters().get(0).getValue());
				result.append(NEW_LINE);
			}
			else{
				// Only the command at index 0 is checked, so the hint appears at most once, and it
				// precedes the null-method skip below.
				if (i == 0  && !Arrays.asList(new String[]{"setDevice","setApplicationTitle","waitForDevice"}).contains(c.getMethod())){
					result.append("        // it is recommended to start your script with SetDevice command:"+NEW_LINE );
					result.append("        // driver.setDevice( <Device Name>);"+NEW_LINE );
				}
				boolean replaceScript=false;
				boolean isIf=false;
				if ("setDevice".equals(c.getMethod()) || "setApplicationTitle".equals(c.getMethod())){
					replaceScript=true;
				}
				if (c.getMethod()==null)
					continue;
				// A switch line is emitted only when the mode changes. OBJECT updates
				// lastIdentification but writes nothing, so NATIVE, OBJECT, NATIVE emits the
				// native switch twice.
				if (c.getKind()==CommandKind.object){
					String identification =identificationMode(c.getParameters());
					if (!identification.equals(lastIdentification)){
						if (identification.equals("NATIVE")){
							result.append("        ");
							result.append("driver.useNativeIdentification();"+NEW_LINE);
						}
						else if (identification.equals("WEB")){
							result.append("        ");
							result.append("driver.useWebIdentification();"+NEW_LINE);
						}
						lastIdentification = identification;
					}
				}
				result.append("        ");
				// A disabled command is still generated but commented out; for an if statement,
				// its closing brace is commented out further down too.
				if (!c.isEnabled())
					result.append("//");
				// A single counter is shared by all variable types, so an INT command followed by
				// a STRING command yields int0 and str1; BOOL opens an if whose condition is
				// closed after the call, and any other return type adds no prefix.
				switch (c.getReturnType()){
				case INT:
					result.append("int int"+numVars+" = ");
					numVars++;
					break;
				case BOOL:
					result.append("if(");
					isIf=true;
					break;
				case STRING:
					result.append("String str"+numVars+" = ");
					numVars++;
					break;
				case STRING_ARRAY:
					result.append("String [] strArray"+numVars+" = ");
					numVars++;
					break;
				}	
				boolean legal=true;
				int start=0;
				// start is taken after the indent, any // and the variable prefix, so an unmapped
				// method deletes only the partly written driver call, and the fallback call then
				// takes its place behind the same prefix.
				start=result.length();
				if (c.getKind()==CommandKind.object){
					result.append("driver.findElement(");
					result.append(buildLocator(c.getParameters()));
					if (c.getMethod().equals("click")){
						result.append(".click(");
						// Parameter 3 is the click count. With exactly four parameters and a count
						// of "1", the call is .click() with no arguments. Parameters [mode, text,
						// index, "2"] give .click(2), and six parameters add the values at
						// positions 4 and 5.
						if (c.getParameters().size()>4 || !"1".equals(c.getParameters().get(3).getValue())) {
							result.append(c.getParameters().get(3).getValue());
							if (c.getParameters().size()==6){
								result.append(", ");
								result.append(c.getParameters().get(4).getValue());
								result.append(", ");
								result.append(c.getParameters().get(5).getValue());
							}
						}
					}else if (c.getMethod().equals("longClick")){
						result.append(".longClick(");
						result.append(c.getParameters().get(3).getValue());
						result.append(", ");
						result.append(c.getParameters().get(4).getValue());
						result.append(", ");
						result.append(c.getParameters().get(5).getValue());
					} else if (c.getMethod().equals("elementGetTableRowsCount")){
						result.append(".rowCount(");
						result.append(c.getParameters().get(2).getValue());
					}else if (c.getMethod().equals("waitForElement")){
						result.append(".waitFor(");
						result.append(c.getParameters().get(3).getValue());
					}else if (c.getMethod().equals("elementSendText")){
						result.append(".sendKeys(\"");
						result.append(c.getParameters().get(3).getEscapedValue("\\"));
						result.append("\"");
					}else if (c.getMethod().equals("verifyElementFound")){
						result.append(".verify(");
					}else if (c.getMethod().equals("verifyElementNotFound")){
						result.append(".verifyNotFound(");
					}else if (c.getMethod().equals("elementScrollToTableRow")){
						result.append(".scrollToRow(");
						result.append(c.getParameters().get(2).getValue());
					}else if (c.getMethod().equals("elementSetProperty")){
						result.append(".setProperty(");
						result.append("\"");
						result.append(c.getParameters().get(3).getEscapedValue("\\"));
						result.append("\", \"");
						result.append(c.getParameters().get(4).getEscapedValue("\\"));
						result.append("\"");
					}
					else if (c.getMethod().equals("elementGetProperty")){
						result.append(".getAttribute(");
						result.append("\"");
						result.append(c.getParameters().get(3).getEscapedValue("\\"));
						result.append("\"");
					}else if (c.getMethod().equals("drag")){
						result.append(".drag(");
						result.append(c.getParameters().get(3).getValue());
						result.append(", ");
						result.append(c.getParameters().get(4).getValue());
					}else if (c.getMethod().equals("elementSwipe")){
						result.append(".swipe(");
						result.append("\"");
						result.append(c.getParameters().get(3).getValue());
						result.append("\"");
						result.append(", ");
						result.append(c.getParameters().get(4).getValue());
					}
					else {
						// Erases the whole driver.findElement(...) text written so far, including
						// the locator, before falling back.
						result.delete(start, result.length());
						legal=false;
					}	
				}
				else if (c.getKind()==CommandKind.device){
					result.append("driver.device().");
					if (c.getMethod().equals("sendText")){
						result.append("sendText(\"");
						result.append(c.getParameters().get(0).getEscapedValue("\\"));
						result.append("\"");
					}
					else if (c.getMethod().equals("getDeviceLog")){
						result.append("getLog(");
					}
					else if (c.getMethod().equals("clearDeviceLog")){
						result.append("clearLog(");
					}
					else if (c.getMethod().equals("closeKeyboard")){
						result.append("closeKeyboard(");
					}
					else if (c.getMethod().equals("release") || c.getMethod().equals("removeDevice")){
						result.append("release(");
					}
					else if (c.getMethod().equals("hybridRunJavascript")){
						result.append("runJavascript(\"");
						result.append(c.getParameters().get(2).getEscapedValue("\\"));
						result.append("\"");
					}				
					else if (c.getMethod().equals("swipe")){
						result.append("swipe(\"");
						result.append(c.getParameters().get(0).getValue());
						result.append("\", ");
						result.append(c.getParameters().get(1).getValue());
						result.append(", ");
						result.append(c.getParameters().get(2).getValue());
					}
					else if (c.getMethod().equals("reboot")){
						result.append("reboot(");
						result.append(c.getParameters().get(0).getValue());
					}
					else if (c.getMethod().equals("closeDevice")){
						result.append("close(");
					}
					else if (c.getMethod().equals("openDevice")){
						result.append("openScreen(");
					}
					else {
						result.delete(start,result.length());
						legal=false;
					}					
				}
				else if (c.getKind()==CommandKind.app){
					// The application name, taken from the first parameter, is written before the
					// method is checked, so an unmapped app method deletes it as well.
					result.append("driver.application(\"");
					result.append(c.getParameters().get(0).getEscapedValue("\\"));
					if (c.getMethod().equals("install")){
						result.append("\").install(");
						result.append(c.getParameters().get(1).getValue());
					}
					else if (c.getMethod().equals("uninstall")){
						result.append("\").uninstall(");
					}
					else if (c.getMethod().equals("launch")){
						result.append("\").launch(");
						result.append(c.getParameters().get(1).getValue());
						result.append(", ");
						result.append(c.getParameters().get(2).getValue());
					}
					else if (c.getMethod().equals("applicationClearData")){
						result.append("\").clear(");
					}
					else if (c.getMethod().equals("applicationClose")){
						result.append("\").close(");
					}
					else {
						result.delete(start,result.length());
						legal=false;
					}					
				}
				else if (c.getKind()==CommandKind.utils){
					result.append("driver.");
					// setApplicationTitle is mapped to the same setDevice call, with its first
					// parameter as the device name.
					if (c.getMethod().equals("setDevice") || c.getMethod().equals("setApplicationTitle")){
						result.append("setDevice(\"");
						result.append(c.getParameters().get(0).getValue());
						result.append("\"");
					}
					else if (c.getMethod().equals("startVideoRecording")){
						result.append("startVideoRecording(");
					}
					else if (c.getMethod().equals("stopVideoRecording")){
						result.append("stopVideoRecording(");
					}
					else {
						result.delete(start,result.length());
						legal=false;
					}					
				}
				else
					legal=false;
				// The fallback writes driver.client.<method>( and lists the parameters in order.
				// Integers appear as written, or, when marked as a percentage, as a coordinate
				// conversion, so a horizontal "50%" becomes driver.client.p2cx(50). Booleans
				// appear as written, and every other type is quoted with its value escaped.
				if (!legal) {
					result.append("driver.client.");
					result.append(c.getMethod());
					result.append("(");
					boolean isFirst=true;
					for (CommandParameter p: c.getParameters()) {
						if (!isFirst)
							result.append(", ");
						isFirst=false;
						switch (p.getType()) {
						case integer:
							if (p.isPercentage()) {
								String val = p.getValue();
								if (val!=null && val.endsWith("%"))
									val=val.substring(0, val.length()-1);
								if (p.isHorizontal())
									result.append("driver.client.p2cx("+val+")");
								else
									result.append("driver.client.p2cy("+val+")");
							} else
								result.append(p.getValue());
							break;
						case bool:
							result.append(p.getValue());
							break;
						default:
							result.append("\"");
							result.append(p.getEscapedValue("\\"));
							result.append("\"");
							break;
						}
					}
				}
				// The two closing parentheses end the call and the if condition opened by the BOOL
				// prefix, and a placeholder comment forms the body.
				if (isIf) {
					result.append(")){"+NEW_LINE);
					result.append("            // If statement"+NEW_LINE);
					if (c.isEnabled())
						result.append("        }"+NEW_LINE);
					else
						result.append("        //}"+NEW_LINE);
				}
				else {
					// Closes the argument list opened by the mapping or by the fallback, which
					// every generated call leaves open.
					result.append(");"+NEW_LINE);
				}
				
								
			}
		}
		
		
		
	}
	/**
	 * This display label differs from the longer string returned by name().
	 */
	@Override
	public String getDisplayName() {
		return "Java Selenium";
	}
	@Override
	public String getMimeType() {
		return "text/java";
	}
	@Override
	public String name() {
		return "Java WebDriver (Selenium)";
	}
	
	// Turns the zero-based "index" parameter into a one-based XPath position; null when it is 0 or missing
	private static String nextIndex(ArrayList<CommandParameter> p ) {
		if (p==null)
			return null;
		String index=null;
		for (CommandParameter param: p){
			if (param!=null && "index".equalsIgnoreCase(param.getName())) {
				index=param.getValue();
				if (index!=null) {
					try {
						long l = Long.parseLong(index);
						// Index 0 means the first match, which needs no position predicate;
						// otherwise "2" becomes "3" because XPath positions start at 1.
						if (l==0)
							return null;
						l++;
						return l+"";
					}
					catch (Exception e){
						return index;
					}
				}
			}
		}
		return null;	
	}
	
	/**
	 * If the first parameter is a string, it is the selector text and the mode is taken as NATIVE;
	 * otherwise it is the mode and parameter 1 holds the text. Each result ends with two closing
	 * parentheses: one for the By factory and one for the findElement( the caller opened.
	 */
	private static String buildLocator(ArrayList<CommandParameter> p ){
		String text,move = p.get(0).getValue();
		if (p.get(0).getType()==ParameterType.string){
			text=move;
			move="NATIVE";
		}
		else {
			if (p.size()>1)
				text=p.get(1).getValue();
			else
				text="";
		}
		if (move==null)
			return "";
		String index=nextIndex(p);
		if (move.equals("NATIVE") || move.equals("WEB")){
			if (index==null) {
				// Prefixes are tested in this order; any other "attr=value" text becomes an XPath
				// attribute match.
				if (text.startsWith("text=")){
					return "By.linkText(\""+escape(text.substring("text=".length()))+"\"))";
				}
				else  if (text.startsWith("partial_text=")){
					return "By.partialLinkText(\""+escape(text.substring("partial_text=".length()))+"\"))";
				}
				else if (text.startsWith("id=")){
					return "By.id(\""+escape(text.substring("id=".length()))+"\"))";
				}
				else if (text.startsWith("css=")){
					return "By.cssSelector(\""+escape(text.substring("css=".length()))+"\"))";
				}
				else if (text.startsWith("name=")){
					return "By.name(\""+escape(text.substring("name=".length()))+"\"))";
				}
				else if (text.startsWith("xpath=")){
					return "By.xpath(\""+escape(text.substring("xpath=".length()))+"\"))";
				}
				else {
					int i = text.indexOf("=");
					if (i>0) {
						return "By.xpath(\"//*[@"+text.substring(0, i)+"='"+escape(text.substring(i+1))+"']\"))";
					}
				}
			}
			else {
				// With an index, only the xpath= form and the generic attr=value form get a
				// position; prefixes such as id= are treated as the attribute name id.
				if (text.startsWith("xpath=")){
					return "By.xpath(\"("+escape(text.substring("xpath=".length()))+")["+index+"]\"))";
				}
				else {
					int i = text.indexOf("=");
					if (i>0) {
						return "By.xpath(\"(//*[@"+text.substring(0, i)+"='"+escape(text.substring(i+1))+"'])["+index+"]\"))";
					}
				}
			}
			// fall back
			return "By.xpath(\"//*\"))";
		}
		else {
			// Any other mode is passed through with its text to a ByObject locator.
			return "new ByObject(\""+escape(move)+"\", \""+escape(text)+"\"))";
		}
	}
	/**
	 * Reads only the value of the first parameter, ignoring its type, so text that buildLocator
	 * treats as NATIVE maps to OBJECT here unless it is literally NATIVE.
	 */
	private static String identificationMode(ArrayList<CommandParameter> p ){
		String text=p.get(0).getValue();
		if ("NATIVE".equals(text))
			return "NATIVE";
		else if ("WEB".equals(text))
			return "WEB";
		return "OBJECT";
	}

	/**
	 * Escapes only double quotes, leaving backslashes as they are; s must be non-null, since
	 * indexOf is called on it directly.
	 */
	public static String escape(String s) {
		if (s.indexOf('"')<0)
			return s;
		return s.replace("\"", "\\\"");
	}
	
}
