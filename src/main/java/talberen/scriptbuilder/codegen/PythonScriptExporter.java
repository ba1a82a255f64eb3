/*
 * Builds a complete Python unittest script as one string from a ScenarioDocument. The header
 * adjusts sys.path, imports the client and opens a test class whose setUp connects to the agent on
 * localhost. Each command then becomes one line inside the test method, and the footer adds
 * tearDown and the unittest entry point. Header and footer are built before the loop but appended
 * around it, so the command lines land inside the test method. Values such as the agent port,
 * project directory and help link are read from AppContext2, AppConstants and system properties at
 * the moment of generation.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.config.AppConstants;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.talberen.model.AppContext2;

import java.util.ArrayList;

public class PythonScriptExporter implements ScriptGenerator {

    @Override
    public String name() {
        return "Python";
    }

    @Override
    public String generate(ScenarioDocument doc) {
        // Default import lines; both are swapped for the alternative client module when
        // AppConstants.silk is true, so Client and Configuration always come from the same module.
        String importContent = "from ExperitestClient import Client";
        String configurationContent = "from ExperitestClient import Configuration";
        if (AppConstants.silk) {
            importContent = "from MicroFocusClient import Client";
            configurationContent = "from MicroFocusClient import Configuration";
        }

        String clientDirectory;

        // On macOS the folder appended to user.dir uses forward slashes, otherwise backslashes.
        // The Java literal here is the text \\clients\\Python\\, already doubled so it reads as
        // single backslashes inside the generated Python string.
        if (System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0) {
            clientDirectory = "/clients/Python/";
        } else {
            clientDirectory = "\\\\clients\\\\Python\\\\";
        }


        StringBuffer buffer = new StringBuffer();
        // replaceAll works on regexes: the pattern matches one backslash and the replacement
        // writes two, so C:\work becomes C:\\work inside the Python literal. The scenario name
        // goes raw into setReporter2 but through sanitizeClassName for the class and test method
        // names.
        String header =
                "import unittest, sys" + LicenseInfo.NEW_LINE +
                        "sys.path.insert(0, \"" + System.getProperty("user.dir").replaceAll("\\\\", "\\\\\\\\") + clientDirectory + "\")" + LicenseInfo.NEW_LINE +
                        importContent + LicenseInfo.NEW_LINE +
                        configurationContent + LicenseInfo.NEW_LINE +
                        LicenseInfo.NEW_LINE +
                        "class " + TranslatorRegistry.sanitizeClassName(doc.getName()) + "(unittest.TestCase):" + LicenseInfo.NEW_LINE +
                        "    def setUp(self):" + LicenseInfo.NEW_LINE +
                        "        self.host = \"localhost\"" + LicenseInfo.NEW_LINE +
                        "        self.port = " + AppContext2.getInstance().getAgentPort() + LicenseInfo.NEW_LINE +
                        "        self.client = Client()" + LicenseInfo.NEW_LINE +
                        "        self.client.init(self.host, self.port, True)" + LicenseInfo.NEW_LINE +
                        "        self.client.setProjectBaseDirectory(\"" + AppContext2.getInstance().getProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\")" + LicenseInfo.NEW_LINE +
                        "        self.client.setReporter2(\"xml\", \"reports\", \"" + doc.getName() + "\")" + LicenseInfo.NEW_LINE +
                        LicenseInfo.NEW_LINE +
                        "    def test" + TranslatorRegistry.sanitizeClassName(doc.getName()) + "(self):" + LicenseInfo.NEW_LINE;

        // The help link is resolved now and written into the script as a Python comment; tearDown
        // generates the report and then releases the client.
        String footer = LicenseInfo.NEW_LINE +
                "    def tearDown(self):" + LicenseInfo.NEW_LINE +
                "        # Generates a report of the test case." + LicenseInfo.NEW_LINE +
                "        # For more information - " + AppContext2.getInstance().getHelpLink("Report Of Executed Test","SA") + LicenseInfo.NEW_LINE +
                "        self.client.generateReport2(False);" + LicenseInfo.NEW_LINE +
                "        # Releases the client so that other clients can approach the agent in the near future. " + LicenseInfo.NEW_LINE +
                "        self.client.releaseClient();" + LicenseInfo.NEW_LINE +
                LicenseInfo.NEW_LINE +
                "if __name__ == '__main__':" + LicenseInfo.NEW_LINE +
                "    unittest.main()" + LicenseInfo.NEW_LINE +
                LicenseInfo.NEW_LINE +
                LicenseInfo.NEW_LINE;

        buffer.append(header);


        // count numbers result variables (var0, var1, ...) and advances only for commands whose
        // return type gets an assignment.
        ArrayList<Command> commands = doc.getCommands();
        int count = 0;
        for (Command command : commands) {
            // Commands without a method produce no output. Comment commands become Python comments
            // from their first client parameter whether or not they are enabled, and get(0)
            // requires at least one parameter.
            if (command.getMethod() == null) continue;
            if ("comment".equals(command.getMethod())) {
                buffer.append("        # ");
                buffer.append(command.getClientParameters().get(0).getValue());
                buffer.append(LicenseInfo.NEW_LINE);
                continue;
            }
            boolean addIf = false;
            // Disabled commands are still written, but commented out with '#' after the
            // eight-space indent, so the method body keeps its indentation.
            if (command.isEnabled()) {
                buffer.append("        ");
            } else {
                buffer.append("        #");
            }

            // STRING_ARRAY, STRING and INT results are assigned to the next varN, while BOOL wraps
            // the call in an if. Any other return type is written as a bare call.
            switch (command.getReturnType()) {
                case STRING_ARRAY:
                case STRING:
                case INT:
                    buffer.append("var" + count + " = ");
                    count++;
                    break;
                case BOOL:
                    buffer.append("if(");
                    addIf = true;
            }
            buffer.append("self.client.");
            buffer.append(command.getClientMethod());
            buffer.append("(");
            // fl marks the first parameter, so ", " is placed only between arguments.
            boolean fl = true;
            for (CommandParameter param : command.getClientParameters()) {
                if (!fl) {
                    buffer.append(", ");
                }
                fl = false;
                switch (param.getType()) {
                    case integer: {
                        // Percentage integers lose a trailing '%' and are wrapped in a conversion
                        // call chosen by axis; for example "50%" on the x axis becomes
                        // self.client.p2cx(50).
                        boolean val = param.isPercentage();
                        if (val) {
                            String value = param.getValue();
                            if (value != null && value.endsWith("%")) {
                                value = value.substring(0, value.length() - 1);
                            }
                            if (param.isXAxis()) {
                                buffer.append("self.client.p2cx(" + value + ")");
                            } else {
                                buffer.append("self.client.p2cy(" + value + ")");
                            }
                        } else {
                            buffer.append(param.getValue());
                        }
                    }
                    break;
                    case bool:
                        // The boolean text is lowercased and then passed through
                        // VbScriptGenerator.firstCharToUpper to form the Python literal.
                        buffer.append(VbScriptGenerator.firstCharToUpper(param.getValue().toLowerCase()));
                        break;
                    default:
                        // Every other parameter type becomes a double-quoted string, escaped by
                        // the parameter with a backslash.
                        buffer.append("\"");
                        buffer.append(param.getEscapedValue("\\"));
                        buffer.append("\"");
                        break;
                }
            }
            // For BOOL the two closing parentheses end both the call and the if, and the colon
            // opens a block. That block needs a body to be valid Python, so a 'pass' is added, or
            // '#pass' when the if line itself is commented out.
            if (addIf) {
                buffer.append(")):" + LicenseInfo.NEW_LINE);
                buffer.append("                # If statement" + LicenseInfo.NEW_LINE);
                if (command.isEnabled()) {
                    buffer.append("                pass" + LicenseInfo.NEW_LINE);
                } else {
                    buffer.append("                #pass" + LicenseInfo.NEW_LINE);
                }
            } else {
                buffer.append(")" + LicenseInfo.NEW_LINE);
            }
        }

        buffer.append(footer);

        return buffer.toString();
    }

    @Override
    public String getDisplayName() {
        return "Python";
    }

    @Override
    public String getMimeType() {
        return "text/python";
    }

}
