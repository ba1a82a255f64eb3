/*
 * Turns a recorded scenario into the text lines of a C# NUnit test that drives an Appium session.
 * Its overrides supply the pieces the base writer asks for: usings, fixture header, fields, setup,
 * capabilities, driver creation, test body and teardown. For each command, commandLines first
 * tries a native WebDriver translation: elementCommandLines for object commands and
 * translateDeviceCommand for the rest. When either returns null, translateCommand emits a generic
 * driver.ExecuteScript call that forwards the command to the client API. The ScriptContext is
 * shared state: its counters give unique variable names, and its settings pick the driver type,
 * browser navigation and Android key handling.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandKind;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.licenseutil.LicenseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class CSharpNUnitWriter extends BaseScriptWriter {
    public static final Logger logger = Logger.getLogger(CSharpNUnitWriter.class.getName());

    /**
     * Emits the teardown method one indent level in, then one extra unindented closing brace that
     * closes a block opened earlier in the output.
     */
    @Override
    protected List<String> tearDownLines() {
        List<String> retVal = indent(Arrays.asList("", "[TearDown()]", "public void TearDown()", "{", indentLine("driver.Quit();"), "}"));
        retVal.add("}");
        return retVal;
    }

    /**
     * Renders one parameter as C# source for use inside the ExecuteScript string. Plain integers
     * and booleans pass through, percentage integers become a call that converts a percentage into
     * a coordinate, and everything else becomes a quoted string.
     */
    private static String paramToCode(CommandParameter param) {
        switch (param.getType()) {
            case integer:
                if (!param.isPercentage())
                    return param.getValue();

                String paramValue = param.getValue();
                // Drops a trailing percent sign, so "50%" on a horizontal parameter becomes
                // client.p2cx(50); a null value is left as is and prints as null.
                if (paramValue != null && paramValue.endsWith("%"))
                    paramValue = paramValue.substring(0, paramValue.length() - 1);
                if (param.isHorizontal())
                    return "client.p2cx(" + paramValue + ")";
                return "client.p2cy(" + paramValue + ")";
            case bool:
                return param.getValue();
            default:
                // The quotes are emitted as backslash-quote because the argument sits inside the
                // C# string literal that translateCommand builds.
                return "\\\"" + param.getEscapedValue("\\") + "\\\"";
        }
    }

    /**
     * Generic fallback for when no native translation applies; it forwards the command by name to
     * the client object through ExecuteScript.
     */
    @Override
    protected List<String> translateCommand(ScriptContext context, Command command) {
        try {
            String params = String.join(", ", command.getParameterList().stream()
                    .map(CSharpNUnitWriter::paramToCode)
                    .collect(Collectors.toList()));
            // Example: method sleep with the integer 1000 gives
            // driver.ExecuteScript("client:client.sleep(1000)").
            String call = String.format("driver.ExecuteScript(\"client:client.%s(%s)\")", command.getMethod(), params);
            List<String> lines = new ArrayList<String>();
            switch (command.getReturnType()) {
                case VOID:
                    lines.add(call + ";");
                    break;
                default:
                    // Non-void results are cast to string and stored in a variable named from the
                    // context's sequence counter, so successive returning commands get distinct
                    // names.
                    lines.add("string str" + context.nextSequence() + " = (string)" + call + ";");
                    break;
            }
            return lines;
        } catch (Exception e) {
            return Arrays.asList("Failed to translate command");
        }
    }

    /**
     * Ignored commands and commands without a method produce no lines, and comments become C# line
     * comments. Other commands go through the native translators before the ExecuteScript
     * fallback.
     */
    @Override
    protected List<String> commandLines(ScriptContext context, Command command) {
        if (command.getMethod() == null || command.isIgnored())
            return new ArrayList<String>();
        // Reads only the first parameter; a comment command with no parameters throws here, which
        // scriptBody catches and logs.
        if ("comment".equals(command.getMethod()))
            return Arrays.asList("// " + command.getParameterList().get(0).getValue());

        List<String> commandLines = null;
        switch (command.getKind()) {
            case object:
                commandLines = elementCommandLines(context, command);
                break;
            default:
                commandLines = translateDeviceCommand(context, command);
                break;
        }
        // A null from either native translator means "not handled", and this is what routes
        // unsupported methods to the generic ExecuteScript form.
        if (commandLines == null)
            commandLines = translateCommand(context, command);

        // Disabled commands are still translated, but every resulting line is prefixed with a line
        // comment, so they stay visible but inert in the generated test.
        return commandLines.stream()
                .map(s -> !context.isCommandEnabled(command) ? "// " + s : s)
                .collect(Collectors.toList());
    }

    private static String locatorFor(Command command) {
        return toByLocator(command.getParameterList().get(0).getValue());
    }

    /**
     * Parses a locator of the form key=value. The key prefix is matched case-insensitively, and
     * only the text after the first equals sign becomes the quoted argument, so "Text=Login" gives
     * By.LinkText with the escaped text Login.
     */
    private static String toByLocator(String value) {
        // A null locator yields placeholder text in place of a By expression.
        if (value == null)
            return "< locator is empty >";

        String trimmedValue = value.trim();
        String locatorValue = "";
        int idx = trimmedValue.indexOf("=");
        // idx > 0 requires a non-empty key; an equals sign at the very end yields an empty C#
        // string literal.
        if (idx > 0) {
            if (idx + 1 >= trimmedValue.length())
                locatorValue = "\"\"";
            else
                locatorValue = "\"" + StringEscaper.escape(trimmedValue.substring(idx + 1)) + "\"";
        }

        String lowercased = trimmedValue.toLowerCase();
        if (lowercased.startsWith("id="))
            return String.format("By.Id(%s)", locatorValue);
        if (lowercased.startsWith("class=") || lowercased.startsWith("classname="))
            return String.format("By.ClassName(%s)", locatorValue);
        if (lowercased.startsWith("linktext=") || lowercased.startsWith("text="))
            return String.format("By.LinkText(%s)", locatorValue);
        if (lowercased.startsWith("path="))
            return String.format("By.XPath(%s)", locatorValue);
        // Unrecognised keys, and values with no key, are handed untrimmed to toXPath and wrapped
        // as an XPath string.
        return String.format("By.XPath(%s)", "\"" + toXPath(value) + "\"");
    }

    private static String toXPath(String value) {
        String escapedText = StringEscaper.escape(value);
        if (escapedText.startsWith("/") || escapedText.startsWith("./"))
            return escapedText;

        String[] tokens = escapedText.split("=");
        if (tokens.length == 2)
            return "//*[@" + tokens[0] + "='" + tokens[1] + "']";

        return escapedText;
    }

    /**
     * Maps object commands, whose first parameter is a locator, onto native WebDriver calls.
     * Returning null for non-object commands, commands with no parameters and unlisted methods
     * lets commandLines fall back to ExecuteScript.
     */
    @Override
    public List<String> elementCommandLines(ScriptContext context, Command command) {
        if (command.getKind() != CommandKind.object)
            return null;
        if (command.getParameterList().size() == 0)
            return null;

        String locator = locatorFor(command);

        LinkedList<String> retVal = new LinkedList<String>();
        String retscript = "";

        if ("waitForElement".equals(command.getMethod())) {
            // The second parameter is a timeout in milliseconds, truncated to whole seconds for
            // TimeSpan.FromSeconds, so 2500 becomes 2. A non-numeric value throws, and
            // scriptBody's handler then drops the command.
            long timeoutMillis = Long.parseLong(command.getParameterList().get(1).getValue());
            String timeoutSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(timeoutMillis));
            retscript = String.format("new WebDriverWait(driver, TimeSpan.FromSeconds(%s)).Until(ExpectedConditions.ElementExists(%s));", timeoutSeconds, locator);
        } else if ("click".equals(command.getMethod())) {
            retscript = String.format("driver.FindElement(%s).Click();", locator);
        } else if ("elementSendText".equals(command.getMethod())) {
            retscript = String.format("driver.FindElement(%s).SendKeys(\"%s\");", locator, escapeText(command.getParameterList().get(1).getValue()));
        } else if ("verifyElementFound".equals(command.getMethod())) {
            retscript = String.format("driver.FindElement(%s);", locator);
        } else if ("elementGetProperty".equals(command.getMethod())) {
            // Each elementGetProperty asks the context for an index under its own key, so repeated
            // calls declare distinct attribute variables; elementGetText does the same with its
            // own key.
            int idx = context.nextIndexFor("elementGetProperty");
            retscript = String.format("string attribute%d = driver.FindElement(%s).GetAttribute(\"%s\");", idx, locator, escapeText(command.getParameterList().get(1).getValue().trim()));
        } else if ("elementSwipe".equals(command.getMethod())) {
            String direction = command.getParameterList().get(1).getValue().toUpperCase().trim();
            // The direction is uppercased, so "up" becomes SwipeElementDirection.UP; an empty
            // direction leaves that argument blank.
            direction = direction.isEmpty() ? "" : "SwipeElementDirection." + direction;
            retscript = String.format("driver.FindElement(%s).Swipe(%s, %s);", locator, direction, command.getParameterList().get(2).getValue().trim());
        } else if ("elementGetText".equals(command.getMethod())) {
            int idx = context.nextIndexFor("elementGetText");
            retscript = String.format("string text%d = driver.FindElement(%s).GetText();", idx, locator);
        } else if ("swipeWhileNotFound".equals(command.getMethod())) {
            // falls back to the generic ExecuteScript translation
            return null;
        } else if ("drag".equals(command.getMethod())) {
            // falls back to the generic ExecuteScript translation
            return null;
        } else {
            // falls back to the generic ExecuteScript translation
            return null;
        }

        retVal.add(retscript);

        return retVal;
    }

    /**
     * Builds the test method: an optional browser navigation, then every command's lines, wrapped
     * in a [Test()] method named Test plus the sanitized scenario name.
     */
    @Override
    public List<String> scriptBody(ScriptContext context) {
        List<String> retVal = new ArrayList<String>();
        if (context.appSettings.isBrowser) {
            retVal.add("driver.Navigate().GoToUrl(\"" + context.appSettings.serverUrl + "\");");
        }

        for (Command command : context.scenario.getCommands()) {
            try {
                retVal.addAll(commandLines(context, command));
            } catch (Exception e) {
                logger.warning("Exception while translating command " + e);
            }
        }

        List<String> temp = new ArrayList<String>();
        temp.add("");
        temp.add("[Test()]");
        temp.add("public void Test" + TranslatorRegistry.sanitizeClassName(context.scenario.getName()) + "()");
        temp.add("{");
        temp.addAll(indent(retVal));
        temp.add("}");
        // Command lines end up two indent levels deep: once for being inside the method braces and
        // once more for the method being inside the class.
        return indent(temp);
    }

    @Override
    protected void closeBlock(List<String> lines) {
        lines.add("}");
    }

    /**
     * Opens the fixture class brace without closing it; a later closing brace in the output must
     * end the class.
     */
    @Override
    protected void addClassHeader(ScenarioDocument scenario, List<String> retVal) {
        retVal.add(indentLine("[TestFixture]"));
        retVal.add(indentLine("public class " + TranslatorRegistry.sanitizeClassName(scenario.getName())));
        retVal.add(indentLine("{"));
    }

    /**
     * Ends with the namespace's opening brace left open, so a matching closing brace must follow
     * the rest of the output.
     */
    @Override
    protected void addUsings(ScriptContext context, List<String> retVal) {
        retVal.add("//package <set your test package>;");
        retVal.add("using System;");
        retVal.add("using Microsoft.VisualStudio.TestTools.UnitTesting;");
        retVal.add("using OpenQA.Selenium.Appium;");
        retVal.add("using OpenQA.Selenium;");
        retVal.add("using OpenQA.Selenium.Remote;");
        retVal.add("using OpenQA.Selenium.Appium.Android;");
        retVal.add("using OpenQA.Selenium.Appium.iOS;");
        retVal.add("using NUnit;");
        retVal.add("using NUnit.Framework;");
        retVal.add("using OpenQA.Selenium.Appium.Enums;");
        retVal.add("using OpenQA.Selenium.Support.UI;");
        retVal.add("");
        retVal.add("");
        retVal.add("namespace GeneratedTests");
        retVal.add("{");
    }

    @Override
    public String name() {
        return "C# (NUnit)";
    }

    @Override
    public String getDisplayName() {
        return "C# Appium";
    }

    @Override
    public String getMimeType() {
        return "text/java";
    }

    @Override
    public boolean hasInlineImages() {
        return true;
    }

    @Override
    public boolean hasCustomScript() {
        return true;
    }

    @Override
    public void addDriverCreation(String agentUrl, ScriptContext context, List<String> retVal) {
        retVal.add("driver = new " + context.driverName(true) + "(new Uri(\"" + agentUrl + "/wd/hub\"), dc);");
    }

    @Override
    public void addSetup(List<String> retVal, List<String> setupLines) {
        List<String> temp = new ArrayList<String>();
        temp.add("[SetUp()]");
        temp.add("public void SetupTest()");
        temp.add("{");
        temp.addAll(indent(setupLines));
        temp.add("}");
        retVal.addAll(indent(temp));
    }

    /**
     * Emits one DesiredCapabilities call. A ParamValue contributes its raw code text, while other
     * values are written with String.valueOf, so they appear unquoted and null appears as null.
     */
    @Override
    public void addCapability(CapabilityKey key, Object value, List<String> retVal) {
        String valueText = String.valueOf(value);
        if (value != null && value instanceof ParamValue)
            valueText = ((ParamValue) value).getValue();

        // Chrome and Safari keys set the browser name instead of a capability. Other keys use the
        // .NET constant when one exists, or else the key's string value in quotes.
        if (key == CapabilityKey.CHROME || key == CapabilityKey.SAFARI)
            retVal.add("dc.SetBrowserName(" + key.getJavaFlavor() + ");");
        else if (key.getDotNetFlavor() != null)
            retVal.add("dc.SetCapability(" + key.getDotNetFlavor() + ", " + valueText + ");");
        else
            retVal.add("dc.SetCapability(\"" + key.getValue() + "\", " + valueText + ");");
    }

    /**
     * Declares the fixture fields: report settings, the test name taken unescaped from the
     * scenario, an access key only when syncing with a device, the driver field typed by the
     * context, and the capabilities object that addCapability fills.
     */
    @Override
    protected List<String> addFields(ScriptContext context) {
        String reportPath =  com.experitest.talberen.model.AppContext2.getInstance().getProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\");
        ArrayList<String> retVal = new ArrayList(Arrays.asList(new String[] { "private string reportDirectory = \"reports\";",
                "private string reportFormat = \"xml\";",
                "private string testName = \"" + context.scenario.getName() + "\";" }));

        if (TranslatorRegistry.getInstance().isSyncWithDevice()) {
            retVal.add("private string accessKey = \"" + com.experitest.image.agent.cloudserver.CloudCredentials.getInstance().getAccessKey() + "\";");
        }

        retVal.add("protected " + context.driverName(true) + " driver = null;" + LicenseInfo.NEW_LINE);
        retVal.add("DesiredCapabilities dc = new DesiredCapabilities();");
        return indent(retVal);
    }

    /**
     * Handles sendText and deviceAction natively and delegates every other method to the base
     * class; returning null sends the command to the ExecuteScript fallback.
     */
    @Override
    protected List<String> translateDeviceCommand(ScriptContext context, Command command) {
        List<String> retVal = new ArrayList<String>();
        // Parameter values are trimmed here, so the comparisons below ignore surrounding spaces;
        // deviceAction reads only the first one.
        String[] params = command.getParameterList().stream().map(CommandParameter::getValue).map(String::trim).toArray(String[]::new);
        switch (command.getMethod().toLowerCase()) {
            case "sendtext":
                addCall("Keyboard.sendKeys", retVal, escapeText(command.getParameterList().get(0).getValue()));
                break;
            case "deviceaction":
                // Rotation applies on any platform. Unlock and the named keys are Android-only and
                // matched case-insensitively, so "Volume Up" becomes pressKeyCode with
                // AndroidKeyCode.KEYCODE_VOLUME_UP.
                if (params[0].equalsIgnoreCase("LANDSCAPE")) {
                    addCall("rotate", retVal, new ParamValue("ScreenOrientation.Landscape"));
                } else if (params[0].equalsIgnoreCase("PORTRAIT")) {
                    addCall("rotate", retVal, new ParamValue("ScreenOrientation.Portrait"));
                } else if (params[0].equalsIgnoreCase("unlock") && context.deviceSettings.isAndroid()) {
                    addCall("unlockDevice", retVal);
                } else {
                    // An unmapped action, or any non-rotation action on a platform other than
                    // Android, returns null and so falls back to ExecuteScript.
                    if (context.deviceSettings.isAndroid()) {
                        String keyCode = null;
                        if (params[0].equalsIgnoreCase("home")) {
                            keyCode = "AndroidKeyCode.Home";
                        } else if (params[0].equalsIgnoreCase("back")) {
                            keyCode =  "AndroidKeyCode.Back";
                        } else if (params[0].equalsIgnoreCase("power")) {
                            keyCode = "AndroidKeyCode.KEYCODE_POWER";
                        } else if (params[0].equalsIgnoreCase("wake")) {
                            keyCode =  "AndroidKeyCode.KEYCODE_WAKEUP";
                        } else if (params[0].equalsIgnoreCase("menu")) {
                            keyCode =  "AndroidKeyCode.MENU";
                        } else if (params[0].equalsIgnoreCase("volume down")) {
                            keyCode = "AndroidKeyCode.KEYCODE_VOLUME_DOWN";
                        } else if (params[0].equalsIgnoreCase("volume up")) {
                            keyCode = "AndroidKeyCode.KEYCODE_VOLUME_UP";
                        } else if (params[0].equalsIgnoreCase("recent apps")) {
                            keyCode = "AndroidKeyCode.KEYCODE_APP_SWITCH";
                        }
                        else {
                            return null;
                        }

                        if (keyCode != null)
                            addCall("pressKeyCode", retVal, new ParamValue(keyCode));
                    } else {
                        return null;
                    }
                }
                break;
            default:
                return super.translateDeviceCommand(context, command);
        }
        return retVal;
    }

    /**
     * Writes one driver call statement. When retval is non-null, the result is stored in a var
     * named retTypeId plus the context's next index for methodName.
     */
    @Override
    public void addDriverCall(String retval, String retTypeId, ScriptContext context, String methodName, List<String> retVal, Object... params) {
        StringBuffer buf = new StringBuffer();
        if (retval != null) {
            buf.append("var").append(' ').append(retTypeId).append(context.nextIndexFor(methodName));
            buf.append(" = ");
        }
        // Only the first character is capitalised, so "rotate" becomes driver.Rotate( and
        // "Keyboard.sendKeys" stays driver.Keyboard.sendKeys(; an empty method name throws here.
        buf.append("driver.").append(methodName.substring(0, 1).toUpperCase()).append(methodName.substring(1)).append("(");
        boolean first = true;
        for (Object param : params) {
            if (!first)
                buf.append(", ");
            first = false;
            // ParamValue arguments are inserted verbatim as code, strings are quoted through
            // quoteText, and anything else uses its toString form.
            if (param instanceof ParamValue) {
                buf.append(((ParamValue) param).getValue());
            } else if (param instanceof String) {
                buf.append(quoteText(((String) param)));
            } else {
                buf.append(param);
            }
        }
        buf.append(");");
        retVal.add(buf.toString());
    }
}
