/*
 * Builds a Node.js test script as text from a scenario's command list. The generate method writes
 * a fixed setup block, then one JavaScript statement per command, then a fixed teardown block. The
 * setup block loads the client package and points it at the local agent port and the project
 * directory. The teardown block generates the report and releases the client. Commands that return
 * a result are bound to numbered variables, boolean commands become if blocks, and each parameter
 * is written according to its type. The other methods return fixed labels and the script's MIME
 * type.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseInfo;
import talberen.scriptbuilder.ScenarioDocument;

import java.util.ArrayList;

public class NodeJsGenerator implements ScriptGenerator {

    @Override
    public String generate(ScenarioDocument scenario) {
        StringBuffer stringBuffer = new StringBuffer();
        // Backslashes in the absolute path are doubled so the path stays valid inside a JavaScript
        // string literal; for example, C:\proj becomes C:\\proj in the generated script.
        String codeBeforeCommands =
                "// Place the following code in the setup/before step of your testing framework" + LicenseInfo.NEWLINE +
                        "// You must run 'npm install experitest_client' to be able to run this script" + LicenseInfo.NEWLINE +
                        "// This will install experitst_client package and all required dependencies" + LicenseInfo.NEWLINE +
                        "var client = require(\"experitest_client\");" + LicenseInfo.NEWLINE +
                        LicenseInfo.NEWLINE +
                        "// Create client using defaults or using hostname and port number" + LicenseInfo.NEWLINE +
                        "client.initialize('localhost', " + AppContext2.getInstance().getAgentPort() + ", true);" + LicenseInfo.NEWLINE +
                        "client.setProjectBaseDirectory(\"" + AppContext2.getInstance().getProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\");" + LicenseInfo.NEWLINE +
                        "client.setReporter2(\"html\", \"reports\", \"" + scenario.getName() + "\");" + LicenseInfo.NEWLINE +
                        "// End of setup/before code" + LicenseInfo.NEWLINE + LicenseInfo.NEWLINE;


        // The teardown text is built here but is appended only after every command has been
        // written.
        String codeAfterCommands = LicenseInfo.NEWLINE +
                "// Place the following code in the teardown/after step of your testing framework" + LicenseInfo.NEWLINE +
                "// Generates a report of the test case." + LicenseInfo.NEWLINE +
                "// For more information - " + AppContext2.getInstance().getHelpLink("Report Of Executed Test", "SA") + LicenseInfo.NEWLINE +
                "client.generateReport2(false);" + LicenseInfo.NEWLINE +
                "// Releases the client so that other clients can approach the agent in the near future. " + LicenseInfo.NEWLINE +
                "client.releaseClient();" + LicenseInfo.NEWLINE +
                "// End of teardown/after code" + LicenseInfo.NEWLINE;

        stringBuffer.append(codeBeforeCommands);

        ArrayList<Command> commands = scenario.getCommands();
        // One counter is shared by string, string-array and int results, so variable names stay
        // unique across types. For example, a string, then an int, then a string give strVar0,
        // intVar1 and strVar2. Boolean commands do not advance the counter.
        int runningVarNo = 0;
        for(Command command : commands) {
            // A command without a method produces no output at all.
            if(command.getMethod() == null) {
                continue;
            }

            // A comment command is written as an indented JavaScript comment holding its first
            // parameter's value. Because the enabled check comes later, it is emitted even when
            // the command is disabled.
            if("comment".equals(command.getMethod())) {
                stringBuffer.append("        ");
                stringBuffer.append("// ");
                stringBuffer.append(command.getParameters().get(0).getValue());
                stringBuffer.append(LicenseInfo.NEWLINE);
                continue;
            }

            // A disabled command is still emitted, but "//" is prefixed to the first line it
            // writes.
            if(!command.isEnabled()) {
                stringBuffer.append("//");
            }

            boolean isBranch = false;

            switch (command.getReturnType()) {
                case STRING:
                    stringBuffer.append("var strVar" + runningVarNo + " = ");
                    runningVarNo++;
                    break;

                case STRING_ARRAY:
                    stringBuffer.append("var strArrayVar" + runningVarNo + " = ");
                    runningVarNo++;
                    break;
                case BOOL:
                    // A boolean result becomes the condition of an if statement whose body holds
                    // only a placeholder comment; the condition and block are closed after the
                    // parameters are written.
                    isBranch = true;
                    stringBuffer.append("if(");
                    break;

                case INT:
                    stringBuffer.append("var intVar" + runningVarNo + " = ");
                    runningVarNo++;
                    break;
                // Commands with any other return type are called without storing their result.
                default :
                    break;
            }


            stringBuffer.append("client.");
            stringBuffer.append(command.getCallName());
            stringBuffer.append("(");

            boolean first = true;
            // The raw cast lets the parameter list be iterated as CommandParameter objects.
            for(CommandParameter commandParameter : (ArrayList<CommandParameter>) (ArrayList) command.getParameters()) {
                if (!first) {
                    stringBuffer.append(", ");
                }

                first = false;

                switch (commandParameter.getType()) {
                    case integer:

                        // A percentage value drops its trailing percent sign and is wrapped in
                        // p2cx or p2cy depending on the axis, so "50%" on an x coordinate becomes
                        // client.p2cx(50).
                        if(commandParameter.isPercentage()) {
                            // percentage coordinates are converted to pixels by the client at run time
                            String strValue = commandParameter.getValue();
                            if(strValue != null && strValue.endsWith("%")) {
                                strValue = strValue.substring(0, strValue.length() - 1);
                            }

                            if(commandParameter.isXCoordinate()) {
                                stringBuffer.append("client.p2cx(" + strValue + ")");
                            } else {
                                stringBuffer.append("client.p2cy(" + strValue + ")");
                            }

                            break;
                        }

                        // A plain integer is written unquoted, exactly as stored.
                        stringBuffer.append(commandParameter.getValue());
                        break;
                    case bool:
                        // Any value other than exactly "true", including null or "True", is
                        // written as false.
                        stringBuffer.append("true".equals(commandParameter.getValue()) ? "true" : "false");
                        break;
                    // Every other parameter type is written as a double-quoted string, with its
                    // value escaped using a backslash.
                    default :
                        stringBuffer.append("\"");
                        stringBuffer.append(commandParameter.getEscapedValue("\\"));
                        stringBuffer.append("\"");
                }
            }

            if(isBranch) {
                stringBuffer.append(")){" + LicenseInfo.NEWLINE);
                stringBuffer.append("    // If statement" + LicenseInfo.NEWLINE);
                // For a disabled command the closing brace is also commented out, matching the
                // commented-out if line.
                if(command.isEnabled()) {
                    stringBuffer.append("}" + LicenseInfo.NEWLINE);
                } else {
                    stringBuffer.append("//}" + LicenseInfo.NEWLINE);
                }
            } else {
                stringBuffer.append(");" + LicenseInfo.NEWLINE);
            }
        }


        stringBuffer.append(codeAfterCommands);

        return stringBuffer.toString();
    }

    @Override
    public String name() {
        return "Javascript-Node.js";
    }

    @Override
    public String getDisplayName() {
        return "Working From Code Environment";
    }

    @Override
    public String getMimeType() {
        return "text/javascript";
    }
}
