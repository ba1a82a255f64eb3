/*
 * Builds the source of a JUnit 3 TestCase class for a scenario as one string. A fixed header
 * declares the class, and its setUp connects a client to localhost on the agent port with the
 * project base directory and an xml reporter. The scenario's commands, written by
 * JUnit4Writer.appendCommands, come next, followed by a tearDown that generates the report and
 * releases the client. The append order matters: the header ends by opening the test method, the
 * commands fill its body, and the closing text ends it.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.talberen.model.AppContext2;
import talberen.scriptbuilder.ScenarioDocument;

import static com.experitest.licenseutil.LicenseInfo.LINE_SEPARATOR;

public class JUnit3Writer implements ScriptGenerator {
    
    @Override
    public String generate(ScenarioDocument scenario) {
        StringBuffer buffer = new StringBuffer();
        
        // The class name and test method name pass through sanitizeClassName, but the reporter's
        // test name uses the raw scenario name inside a string literal. Backslashes in the base
        // directory are doubled so a Windows path stays a valid Java literal. For example, C:\proj
        // becomes C:\\proj, because the regex "\\\\" matches one backslash and the replacement
        // "\\\\\\\\" writes two.
        String prefix ="//package <set your test package>;"      + LINE_SEPARATOR
                       +"import com.experitest.client.*;"        + LINE_SEPARATOR
                       +"import junit.framework.*;"              + LINE_SEPARATOR
                       +"/**"                                    + LINE_SEPARATOR
                       +" *"                                     + LINE_SEPARATOR
                       +"*/"                                     + LINE_SEPARATOR
                       +"public class "+ TranslatorRegistry.sanitizeClassName(scenario.getName()) +" extends TestCase {" + LINE_SEPARATOR
                       +"    private String host = \"localhost\";"                            + LINE_SEPARATOR
                       +"    private int port = "+ AppContext2.getInstance().getAgentPort() + ";"          + LINE_SEPARATOR
                       +"    private String projectBaseDirectory = \""+  AppContext2.getInstance().getCurrentProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\";"     + LINE_SEPARATOR
                       +"    protected Client client = null;"                       + LINE_SEPARATOR
                       +""                                       + LINE_SEPARATOR
                       +"    public void setUp(){"             + LINE_SEPARATOR
                       +"        client = new Client(host, port, true);"           + LINE_SEPARATOR
                       +"        client.setProjectBaseDirectory(projectBaseDirectory);"           + LINE_SEPARATOR
                       +"        client.setReporter(\"xml\", \"reports\", \"" + scenario.getName() +"\");"         + LINE_SEPARATOR
                       +"    }"                                                        + LINE_SEPARATOR
                       +""                                       + LINE_SEPARATOR
                       +"    public void test"+ TranslatorRegistry.sanitizeClassName(scenario.getName()) +"(){"       + LINE_SEPARATOR;
                
        // The leading "    }" closes the test method that the prefix left open, so this text must
        // come after the commands.
        String tearDownCode = ""
                              +"    }"                                                        + LINE_SEPARATOR
                              +""                                       + LINE_SEPARATOR
                              +"    public void tearDown(){"          + LINE_SEPARATOR
                              +"        // Generates a report of the test case."    + LINE_SEPARATOR
                              +"        // For more information - " + AppContext2.getInstance().getHelpLink("Report Of Executed Test", "SA") + LINE_SEPARATOR
                              +"        client.generateReport(false);"                   + LINE_SEPARATOR
                              +"        // Releases the client so that other clients can approach the agent in the near future. " + LINE_SEPARATOR
                              +"        client.releaseClient();"                         + LINE_SEPARATOR
                              +"    }"                                                   + LINE_SEPARATOR 
                              +"}"                                                        + LINE_SEPARATOR
                              +"";
         
         buffer.append(prefix);
         
         // Command code is appended between the prefix and tearDownCode, so it lands inside the
         // generated test method body.
         JUnit4Writer.appendCommands(scenario,buffer,false, false);
         
         buffer.append(tearDownCode);
         
         return buffer.toString();
    }

    @Override
    public String name() {
        return "Java (junit 3)";
    }

    @Override
    public String getDisplayName() {
        return "Java JUnit4";
    }

    @Override
    public String getMimeType() {
        return "text/java";
    }
}
