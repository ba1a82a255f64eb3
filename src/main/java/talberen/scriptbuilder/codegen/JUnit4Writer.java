/*
 * Builds the source text of a JUnit 4 test class from a scenario's recorded commands. generate
 * writes the class skeleton: fields, a @Before that either opens a local Client or locks a device
 * through GridClient, a @Test body, and an @After that reports and releases. It hands the test
 * body to appendCommands. Both methods branch on flags read from the TranslatorRegistry singleton:
 * isOverwriteExisting selects grid output and isSyncWithDevice selects access-key login.
 * appendCommands also takes two flags of its own, for per-command logging and for var
 * declarations, which generate passes as false.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.image.agent.cloudserver.CloudServerSettings;
import com.experitest.talberen.ServerSession;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.FileUtils;
import talberen.scriptbuilder.ScenarioDocument;

import java.util.ArrayList;
import java.util.Arrays;

import static com.experitest.licenseutil.LicenseInfo.LINE_SEPARATOR;

/**
 * Holds no state; each generate call builds a fresh buffer, so output depends only on the scenario
 * and the singleton settings read during that call.
 */
public class JUnit4Writer implements ScriptGenerator {
    
    @Override
    public String generate(ScenarioDocument scenario) {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("//package <set your test package>;"      + LINE_SEPARATOR);
        buffer.append("import com.experitest.client.*;"        + LINE_SEPARATOR);
        buffer.append("import org.junit.*;"              + LINE_SEPARATOR);
        buffer.append("/**"                                    + LINE_SEPARATOR);
        buffer.append(" *"                                     + LINE_SEPARATOR);
        buffer.append("*/"                                     + LINE_SEPARATOR);
        // The same sanitized scenario name is reused after "test" to form the test method name.
        buffer.append("public class "+ TranslatorRegistry.sanitizeClassName(scenario.getName()) +" {" + LINE_SEPARATOR);
        buffer.append("    private String host = \"localhost\";"                            + LINE_SEPARATOR);
        // The port is read from the running agent at generation time and written as a fixed
        // literal into the generated class.
        buffer.append("    private int port = "+  AppContext2.getInstance().getAgentPort() + ";"          + LINE_SEPARATOR);
        if (TranslatorRegistry.getInstance().isSyncWithDevice()) {
            // Emitted under the same isSyncWithDevice check that later chooses the accessKey
            // GridClient constructor, so the field exists whenever that constructor uses it.
            buffer.append("    private String accessKey = \""+ com.experitest.image.agent.cloudserver.CloudCredentials.getInstance().getAccessKey() + "\";"          + LINE_SEPARATOR);
        }
        // The regex "\\\\" matches one backslash and the replacement "\\\\\\\\" writes two, so a
        // Windows path stays valid inside the emitted string literal: C:\proj becomes C:\\proj.
        buffer.append("    private String projectBaseDirectory = \""+  AppContext2.getInstance().getCurrentProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\";"     + LINE_SEPARATOR);
        buffer.append("    protected Client client = null;"                       + LINE_SEPARATOR);
        if (TranslatorRegistry.getInstance().isOverwriteExisting()) {
            // Declared only in grid mode, matching the setUp branch that assigns it.
            buffer.append("    protected GridClient grid = null;"                       + LINE_SEPARATOR);
        }
        buffer.append(""                                       + LINE_SEPARATOR);
        buffer.append("    @Before"                                                   + LINE_SEPARATOR);
        buffer.append("    public void setUp(){"             + LINE_SEPARATOR);
        
        
        if (TranslatorRegistry.getInstance().isOverwriteExisting()) {
            // Host, port and secure flag come from the currently connected cloud session and are
            // baked into the emitted constructor call.
            ServerSession session = new CloudServerSettings().getConnectedSession();
            buffer.append("        // In case your user is assign to a single project you can provide an empty string, "         + LINE_SEPARATOR);
            buffer.append("        // otherwise please specify the project name" + LINE_SEPARATOR);
            if (TranslatorRegistry.getInstance().isSyncWithDevice()) {
                // With sync on, login uses the accessKey field; otherwise the user name is filled
                // in and {Password} and {Project Name} are left as placeholders that must be
                // replaced before the generated code compiles.
                buffer.append("        grid = new GridClient(accessKey, \"" + session.getHost() +"\","+session.getPort()+", "+String.valueOf(session.isSecure())+");"+ LINE_SEPARATOR);
            }else {
                buffer.append("        grid = new GridClient(\"" + session.getUserName() +"\", {Password}, {Project Name}, \"" + session.getHost() +"\","+session.getPort()+", "+String.valueOf(session.isSecure()) + ");"+ LINE_SEPARATOR);
            }
            // Locks a device matching the {Device Query} placeholder; the 10 and 50000 are written
            // literally into the output.
            buffer.append("        client = grid.lockDeviceForExecution(\"" + scenario.getName() +"\", {Device Query}, 10, 50000);"           + LINE_SEPARATOR);
        } else {        
            // Non-grid mode connects to the local agent through the host and port fields declared
            // above.
            buffer.append("        client = new Client(host, port, true);"           + LINE_SEPARATOR);
        }
        buffer.append("        client.setProjectBaseDirectory(projectBaseDirectory);"           + LINE_SEPARATOR);
        buffer.append("        client.setReporter(\"xml\", \"reports\", \"" + scenario.getName() +"\");"         + LINE_SEPARATOR);
        buffer.append("    }"                                                        + LINE_SEPARATOR);
        buffer.append(""                                       + LINE_SEPARATOR);
        buffer.append("    @Test"                                                   + LINE_SEPARATOR);
        buffer.append("    public void test"+ TranslatorRegistry.sanitizeClassName(scenario.getName()) +"(){"       + LINE_SEPARATOR);
        
        // Both flags are false here, so the body gets typed declarations and no logSeeTestCommand
        // lines.
        appendCommands(scenario,buffer,false, false);
        buffer.append("    }"                                                        + LINE_SEPARATOR);
        buffer.append(""                                       + LINE_SEPARATOR);
        buffer.append("    @After"                                                   + LINE_SEPARATOR);
        buffer.append("    public void tearDown(){"          + LINE_SEPARATOR);
        buffer.append("        // Generates a report of the test case."    + LINE_SEPARATOR);
        buffer.append("        // For more information - " + AppContext2.getInstance().getHelpLink("Report Of Executed Test", "SA") + LINE_SEPARATOR);
        buffer.append("        client.generateReport(false);"                   + LINE_SEPARATOR);
        buffer.append("        // Releases the client so that other clients can approach the agent in the near future. " + LINE_SEPARATOR);
        buffer.append("        client.releaseClient();"                         + LINE_SEPARATOR);
        buffer.append("    }"                                                   + LINE_SEPARATOR); 
        buffer.append("}"                                                        + LINE_SEPARATOR);
         
         
         return buffer.toString();
    }


    /**
     * Walks the commands in list order and emits one client call per command, plus comments.
     * varIndex is shared by STRING, INT and STRING_ARRAY results, so names never repeat: a string,
     * an int, then a string give str0, int1, str2.
     */
    public static void appendCommands(ScenarioDocument scenario, StringBuffer buffer,
            boolean isTestNG, boolean isSequrity) {
        ArrayList commands =  scenario.getCommands();
        
        int varIndex=0;
        for (int i = 0; i < commands.size(); i++) {
        	Command command =  (Command)commands.get(i);
        	// A comment command is written as a Java comment taken from its first parameter and
        	// skips all later checks, so it never consumes a varIndex.
        	if ("comment".equals(command.getMethod())) {
        		buffer.append("        ").append("// ").append(command.getParameters().get(0).getValue()).append(LINE_SEPARATOR);
        		continue;
        	}
		
        	if(!TranslatorRegistry.getInstance().isOverwriteExisting()) {
	        	// Only index 0 is checked, which is the first entry in the list, comment commands
	        	// included.
	        	if (i == 0  && !Arrays.asList("setDevice", "setApplicationTitle", "waitForDevice").contains(command.getMethod())) {
	        	    buffer.append("        // it is recommended to start your script with SetDevice command:"                 + LINE_SEPARATOR);
	            	buffer.append("        // client.setDevice( <Device Name>);"                                             + LINE_SEPARATOR);	                
	            }
	            
	        	// The trailing "//" has no line break, so it lands on the same line as the call
	        	// emitted below and comments that call out.
	        	if (isSequrity && Arrays.asList("setDevice", "setApplicationTitle", "waitForDevice").contains(command.getMethod())) {
	        		buffer.append("        // This command is not applicable for Cloud cleanup and Load environment "     + LINE_SEPARATOR);
	        		buffer.append("        //");
	        	}
        	}else{
        		// Grid mode drops device selection and listing commands entirely, leaving only a
        		// note, since setUp already obtains the device through lockDeviceForExecution.
        		if (Arrays.asList("setDevice", "setApplicationTitle", "waitForDevice", "addDevice", "getDevicesInformation").contains(command.getMethod())) {
	        		buffer.append("        // This command " + "\"" +command.getMethod() + "\" is not applicable for GRID execution "  + LINE_SEPARATOR);
	        		continue;
	        	} else if (Arrays.asList("install").contains(command.getMethod())) {
	        		// Paths starting with "cloud:" or already absolute pass through unchanged;
	        		// only a relative local path is replaced.
	        		String path = command.getParameter("Path").getValue();
	        		if (!path.startsWith("cloud:") && !FileUtils.isAbsolutePath(path)) {
	        			// work on a copy so the scenario itself keeps the local path
	        			command = command.copy();
	        			buffer.append("        // Grid cannot install local applications. please upload the application to cloud or "  + LINE_SEPARATOR);
	        			buffer.append("        // provide the absolute path to the application package"  + LINE_SEPARATOR);
	        			buffer.append("        // https://docs.vendor.example/display/SC/Import+Applications"  + LINE_SEPARATOR);
	        			// The placeholder is then emitted below as a quoted string argument of the
	        			// install call.
	        			command.getParameter("Path").setValue("< Replace by cloud application or absolute path to application package >");
	        		}
	        	}
        	}
            // A command with a null method produces no output and does not advance varIndex.
            if (command.getMethod() != null) {
                buffer.append("        ");
                
                // Disabled commands are still emitted, but prefixed with // so they appear
                // commented out.
                if (!command.isEnabled()) {
                    buffer.append("//");
                }
                boolean isIfCommand = false;
                // The return type decides how the call is wrapped. Value results get a numbered
                // local, BOOL becomes the condition of an empty if block, and other types are
                // written as bare statements.
                switch (command.getReturnType()) {
                    case STRING:
                        if (isSequrity) {
                            // var is written when isSequrity is set; otherwise the Java type name
                            // is written.
                            buffer.append("var str" + varIndex + " = ");
                        } else {
                            buffer.append("String str" + varIndex + " = ");
                        }
                        varIndex++;
                        break;
                    case BOOL:
                        buffer.append("if(");
                        isIfCommand = true;
                        break;
                    case INT:
                        if (isSequrity) {
                            buffer.append("var int" + varIndex + " = ");
                        } else {
                            buffer.append("int int" + varIndex + " = ");
                        }
                        varIndex++;
                        break;
                    case STRING_ARRAY:
                        if (isSequrity) {
                            buffer.append("var strArray" + varIndex + " = ");
                        } else {
                            buffer.append("String [] strArray" + varIndex + " = ");
                        }
                        varIndex++;
                        break;
                    default :
					break;
                }

                buffer.append("client.");

                buffer.append(command.getMethod());

                buffer.append("(");
                
                boolean isFirst = true;
                
                // Arguments follow the order getParameters returns and are separated by ", ", with
                // none before the first.
                for (CommandParameter parameter : command.getParameters()) {
                    if (!isFirst) {
                        buffer.append(", ");
                    }
                    isFirst = false;
                    
                    switch (parameter.getType()) {
                        case integer:
                            // A percentage is wrapped in client.p2cx or client.p2cy, which convert
                            // it when the test runs. A trailing % is stripped first, so "50%" on
                            // an X coordinate yields client.p2cx(50).
                            if (parameter.isPercentage()) {
                                String value = parameter.getValue();

                                if (value != null && value.endsWith("%")) {
                                    value = value.substring(0, value.length() - 1);
                                }

                                if (parameter.isXCoordinate()) {
                                    buffer.append("client.p2cx(" + value + ")");
                                } else {
                                    buffer.append("client.p2cy(" + value + ")");
                                }
                            } else {
                                // Plain integers, like booleans below, are written unquoted, so
                                // their stored text must already be a valid Java literal.
                                buffer.append(parameter.getValue());
                            }
                            break;
                        case bool:  
                            buffer.append(parameter.getValue());
                            break;
                        default:
                            // Every other parameter type becomes a string literal, its value
                            // escaped with a backslash by getEscapedValue.
                            buffer.append("\"");
                            buffer.append(parameter.getEscapedValue("\\"));
                            buffer.append("\"");
                            break;
                    }
                }
                if (isIfCommand) {
                    // Closes the condition and writes an empty body with a placeholder comment.
                    // For a disabled command the opening "//if(" is commented, so the closing
                    // brace is commented too to keep braces balanced.
                    buffer.append(")){" + LINE_SEPARATOR);
                    buffer.append("            // If statement" + LINE_SEPARATOR);
                    if (command.isEnabled()) {
                        buffer.append("        }" + LINE_SEPARATOR);
                    } else {
                        buffer.append("        //}" + LINE_SEPARATOR);
                    }
                } else {
                    buffer.append(");" + LINE_SEPARATOR);
                }
                // TestNG output logs after each command, commented out for disabled ones to match
                // the call line.
                if (isTestNG) {
                    if (!command.isEnabled()) {
                        buffer.append("        //logSeeTestCommand();" + LINE_SEPARATOR);
                    } else {
                        buffer.append("        logSeeTestCommand();" + LINE_SEPARATOR);
                    }
                }
            }
        }
    }

    @Override
    public String name() {
        // Identifier string, distinct from the display label returned by getDisplayName.
        return "Java (junit 4)";
    }

    @Override
    public String getDisplayName() {
        return "Java JUnit4";
    }

    @Override
    public String getMimeType() {
        // Fixed MIME type reported for the generated script.
        return "text/java";
    }
    
    @Override
    public boolean hasInlineImages() {
        // Constant answer; it does not depend on the scenario.
        return true;
    }

    @Override
    public boolean hasCustomScript() {
        // Constant answer, like hasInlineImages.
        return true;
    }
}
