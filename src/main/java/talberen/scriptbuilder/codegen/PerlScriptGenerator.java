/*
 * Turns a scenario document's command list into the text of a Perl script that drives a client
 * object. The generate method writes a fixed header that sets the library path, builds the client,
 * sets the project directory and sets up the reporter. It then appends one Perl statement per
 * command and ends with report generation and client release. A command's return type decides
 * whether its call is wrapped in an if block or assigned to a numbered variable, and each
 * parameter's type decides how its value is written in Perl.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;

import com.experitest.config.AppConstants;
import com.experitest.talberen.command.ReturnType;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseInfo;

import java.util.ArrayList;

public class PerlScriptGenerator implements ScriptGenerator {

    @Override
    public String generate(ScenarioDocument scenarioDoc) {
        String reqClass = "require ExperitestClient;";
        // The module named in the require line depends only on the AppConstants.silk flag.
        if (AppConstants.silk) {
            reqClass = "require MicroFocusClient;";
        }

        // The forward-slash form is chosen only when the OS name contains "mac". Otherwise doubled
        // backslashes are emitted so the Perl single-quoted path keeps single separators.
        String osSep = System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0 ? "/clients/perl/" : "\\\\clients\\\\perl\\\\";
        StringBuffer script = new StringBuffer();
        // The replaceAll calls double every backslash, so a path like C:\work is written as
        // C:\\work inside the Perl literal. The scenario name is inserted without escaping.
        String template = "#!/usr/bin/perl -w" + LicenseInfo.LINE_SEPARATOR + "use strict;"
                + LicenseInfo.LINE_SEPARATOR + "use Data::Dumper;" + LicenseInfo.LINE_SEPARATOR + "use lib '"
                + System.getProperty("user.dir").replaceAll("\\\\", "\\\\\\\\") + osSep + "';"
                + LicenseInfo.LINE_SEPARATOR + LicenseInfo.LINE_SEPARATOR
                + reqClass +
                LicenseInfo.LINE_SEPARATOR + LicenseInfo.LINE_SEPARATOR
                + "# Create client using defaults or using hostname and port number" + LicenseInfo.LINE_SEPARATOR
                + "my $client = SeeTest->new('localhost', " + AppContext2.getInstance().getAgentPort() + ", 1);" + LicenseInfo.LINE_SEPARATOR
                + "$client->setProjectBaseDirectory(\""
                + AppContext2.getInstance().getProject().getProjectDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")
                + "\");" + LicenseInfo.LINE_SEPARATOR
                + "$client->setReporter2(\"html\", \"reports\", \""
                + scenarioDoc.getName() + "\");"
                + LicenseInfo.LINE_SEPARATOR + LicenseInfo.LINE_SEPARATOR;

        // The report and release text is built here but appended only after every command, at the
        // end of the script.
        String reportCommand = LicenseInfo.LINE_SEPARATOR + "# Generates a report of the test case."
                + LicenseInfo.LINE_SEPARATOR + "# For more information - " + AppContext2.getInstance().getReportLink("Report Of Executed Test", "SA") + LicenseInfo.LINE_SEPARATOR
                + "$client->generateReport2(0);" + LicenseInfo.LINE_SEPARATOR
                + "# Releases the client so that other clients can approach the agent in the near future. " + LicenseInfo.LINE_SEPARATOR
                + "$client->releaseClient();" + LicenseInfo.LINE_SEPARATOR;

        script.append(template);

        ArrayList<Command> commands = scenarioDoc.getCommands();

        // One counter is shared by the INT, STRING and STRING_ARRAY cases, so variable names stay
        // unique. For example, an INT command followed by a STRING command yields $int0 and then
        // $str1.
        int num = 0;
        for (Command command : commands) {
            // Commands without a method produce no output at all.
            if (command.getMethod() == null) {
                continue;
            }

            // Comment commands become indented Perl comments built from the first parameter's
            // value, and they skip the runnable check below.
            if ("comment".equals(command.getMethod())) {
                script.append("        ");
                script.append("# ");
                script.append(command.getParameters().get(0).getValue());
                script.append(LicenseInfo.LINE_SEPARATOR);
                continue;
            }

            // A non-runnable command is emitted behind a leading # so it appears in the script but
            // does not run.
            if (!command.isRunnable()) {
                script.append("#");
            }

            boolean ifStatment = false;

            // Find if the method returns value:
            ReturnType returnType = command.getReturnType();
            // Other return types fall through to a bare call whose result is discarded.
            switch (returnType) {
                case BOOL:
                    script.append("if(");
                    ifStatment = true;
                    break;
                case INT:
                    script.append("my $int" + num + " = ");
                    num++;
                    break;
                case STRING:
                    script.append("my $str" + num + " = ");
                    num++;
                    break;
                case STRING_ARRAY:
                    script.append("my @strArray" + num + " = ");
                    num++;
                    break;
                default:
                    break;
            }

            script.append("$client->");
            script.append(command.getDriverMethodName());
            script.append("(");

            boolean first = true;
            for (CommandParameter parameter : (ArrayList<CommandParameter>) (ArrayList) command.getParameters()) {
                if (!first) {
                    script.append(", ");
                }
                first = false;
                // Only the exact value "true" becomes 1; any other value, including null, becomes
                // 0.
                switch (parameter.getType()) {
                    case bool:
                        script.append("true".equals(parameter.getValue()) ? "1" : "0");
                        break;
                    case integer:
                        // A trailing % is removed and the number is passed through a client
                        // conversion call. For example, "50%" on a horizontal parameter becomes
                        // $client->p2cx(50).
                        if (parameter.isPercentage()) {
                            String value = parameter.getValue();
                            if (value != null && value.endsWith("%")) {
                                value = value.substring(0, value.length() - 1);
                            }
                            if (parameter.isHorizontal()) {
                                script.append("$client->p2cx(" + value + ")");
                            } else {
                                script.append("$client->p2cy(" + value + ")");
                            }
                        } else {
                            script.append(parameter.getValue());
                        }
                        break;
                    // All remaining types are written as double-quoted Perl strings, so $ and @
                    // must be escaped to stop interpolation.
                    default:
                        script.append("\"");
                        script.append(escapePerlString(parameter.getEscapedValue("\\")));
                        script.append("\"");
                        break;
                }
            }

            // A BOOL call closes the condition and opens a block holding only a placeholder
            // comment. Its closing brace is commented out to match when the command is not
            // runnable.
            if (ifStatment) {
                script.append(")){" + LicenseInfo.LINE_SEPARATOR);
                script.append("    # If statement" + LicenseInfo.LINE_SEPARATOR);
                if (command.isRunnable()) {
                    script.append("}" + LicenseInfo.LINE_SEPARATOR);
                } else {
                    script.append("#}" + LicenseInfo.LINE_SEPARATOR);
                }
            } else {
                script.append(");" + LicenseInfo.LINE_SEPARATOR);
            }
        }
        script.append(reportCommand);
        return script.toString();
    }

    /**
     * Prepends a backslash to $ and @ in strings in Perl scripts
     *
     * @param s the original string
     * @return escaped string
     */
    private String escapePerlString(String s) {
        // For example, a$b@c becomes a\$b\@c.
        return s.replace("$", "\\$").replace("@", "\\@");
    }

    @Override
    public String name() {
        return "Perl";
    }

    @Override
    public String getDisplayName() {
        return "Perl";
    }

    @Override
    public String getMimeType() {
        // This is the MIME type reported for the generated script.
        return "text/perl";
    }
}
