/*
 * Turns a scenario's commands into Ruby script text. A header loads Client.rb, creates a client
 * for the local agent port, and sets the project directory and report name. Then comes one line
 * per command in document order, and a footer generates the report and releases the client.
 * Comment commands become Ruby comments, disabled ones are written commented out, and results are
 * kept in numbered variables. Parameters are rendered by type: integers raw or as percentage
 * conversions, booleans raw, and all else quoted.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.model.AppContext2;

import static com.experitest.licenseutil.LicenseInfo.NEWLINE;

import java.util.ArrayList;

public class RubyScriptGenerator implements ScriptGenerator {

    @Override
    public String generate(ScenarioDocument document) {
        // Backslashes in the project path are doubled for the double-quoted string, so C:\proj
        // becomes C:\\proj.
        String header = "load \"Client.rb\"" + NEWLINE + NEWLINE +
                "# Create client using defaults or using hostname and port number" + NEWLINE +
                "client = Mobile::Client.new('127.0.0.1', " + AppContext2.getInstance().getAgentPort() + ", true)" + NEWLINE +
                "client.setProjectBaseDirectory(\"" +
                AppContext2.getInstance().getProject().getProjectDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\")" + NEWLINE +
                "client.setReporter2(\"html\", \"reports\", \"" + document.getName() + "\")" + NEWLINE + NEWLINE;
        String footer = NEWLINE +
                "# Generates a report of the test case." + NEWLINE +
                "# For more information - " + AppContext2.getInstance().getHelpLink("Report Of Executed Test", "SA") + NEWLINE +
                "client.generateReport2(false);" + NEWLINE +
                "# Releases the client so that other clients can approach the agent in the near future. " + NEWLINE +
                "client.releaseClient();" ;
        StringBuffer buffer = new StringBuffer();
        buffer.append(header);
        ArrayList<Command> commands = document.getCommands();
        // One counter numbers STRING, STRING_ARRAY and INT results, so a STRING, INT, STRING
        // sequence gives str0, int1, str2; BOOL results do not advance it.
        int stringIndex = 0;
        for (Command c : commands) {
            if (c.getMethod() == null) {
                continue;
            }
            boolean output = false;
            // Comment commands use only their first parameter, are indented eight spaces and are
            // written even when disabled.
            if ("comment".equals(c.getMethod())) {
                buffer.append("        ");
                buffer.append("# ");
                buffer.append(c.getParameters().get(0).getValue());
                buffer.append(NEWLINE);
                continue;
            } else {
            	// The hash disables only this line; for BOOL, the closing end is commented out
            	// separately below.
            	if (!c.isEnabled()){
            		buffer.append("#");
            	}
                switch (c.getReturnType()) {
                    case STRING:
                    	buffer.append("str"+stringIndex+ " = ");
                    	stringIndex++;
                        break;
                    case STRING_ARRAY:
                    	buffer.append("strArray"+stringIndex+ " = ");
                    	stringIndex++;
                        break;
                    case BOOL:
                        // BOOL results become an if condition with an empty body instead of an
                        // assignment.
                        buffer.append("if ");
                        output = true;
                        break;
                    case INT:
                    	buffer.append("int"+stringIndex+ " = ");
                    	stringIndex++;
                        break;
                    default:
                        break;
                }
            }
            buffer.append("client.");
            buffer.append(c.getClientMethodName());
            buffer.append("(");
            // The first flag puts a comma before every parameter except the first.
            boolean first = true;
            for (CommandParameter p : (ArrayList<CommandParameter>) (ArrayList) c.getParameters()) {
                if (!first) {
                    buffer.append(", ");
                }
                first = false;
                switch (p.getType()) {
                    case integer:
                    	// Percentage integers lose a trailing % and are wrapped in a client
                    	// conversion chosen by axis, so 50% on the x axis becomes client.p2cx(50).
                    	if (p.isPercentage()) {
                    		String value = p.getValue();
                    		if (value!=null && value.endsWith("%")) {
                    			value = value.substring(0, value.length()-1);
                    		}
                    		if (p.isXCoordinate()) {
                    			buffer.append("client.p2cx("+value+")");
                    		} else {
                    			buffer.append("client.p2cy("+value+")");
                    		}
                    	} else {
                    		buffer.append(p.getValue());
                    	}
                        break;
                    case bool:
                        buffer.append(p.getValue());
                        break;
                    // Other types are quoted; the value comes from escapeValue with a backslash
                    // argument and passes through escapeText unchanged.
                    default:
                        buffer.append("\"");
                        buffer.append(escapeText(p.escapeValue("\\")));
                        buffer.append("\"");
                        break;
                }
            }
            // For BOOL, the call closes an if line and is followed by a placeholder comment and an
            // end, which is commented out when the command is disabled.
            if (output) {
                buffer.append(")" + NEWLINE);
                buffer.append("    # If statement" + NEWLINE);
                if (c.isEnabled()) {
                	buffer.append("end" + NEWLINE);
                } else {
                	buffer.append("#end" + NEWLINE);
                }
                continue;
            } else {
                buffer.append(")" + NEWLINE);
            }
        }
        // The footer starts with a newline, which separates it from the last command line.
        buffer.append(footer);
        return buffer.toString();
    }

    // Values are already escaped by the parameter; returned unchanged.
    private String escapeText(String value) {
        return value;
    }

    @Override
    public String name() {
        return "Ruby";
    }

    @Override
    public String getDisplayName() {
        return "Ruby";
    }

    @Override
    public String getMimeType() {
        return "text/ruby";
    }

}
