/*
 * Builds the source of a whole TestNG test class as one string from a scenario: imports, fields, a
 * @BeforeTest setup, one @Test method holding the scenario's commands, and an @AfterTest teardown.
 * Values such as the agent port, project directory and connected server session are read from
 * application singletons at generation time and written into the output as literals. Two
 * TranslatorRegistry flags decide whether an access key field is written and whether setup uses a
 * local Client or a GridClient. JUnit4Writer.appendCommands writes the command body into the same
 * buffer.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.image.agent.cloudserver.CloudCredentials;
import com.experitest.image.agent.cloudserver.CloudServerSettings;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.ServerSession;
import com.experitest.licenseutil.LicenseInfo;
import talberen.scriptbuilder.ScenarioDocument;

public class TestNgGenerator implements ScriptGenerator {

    @Override
    public String generate(ScenarioDocument scenario) {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("//package <set your test package>;" + LicenseInfo.NEWLINE);
        stringBuffer.append("import com.experitest.client.*;" + LicenseInfo.NEWLINE);
        stringBuffer.append("import org.testng.annotations.*;" + LicenseInfo.NEWLINE);
        stringBuffer.append("/**" + LicenseInfo.NEWLINE);
        stringBuffer.append(" *" + LicenseInfo.NEWLINE);
        stringBuffer.append("*/" + LicenseInfo.NEWLINE);
        // The scenario name is sanitized for the class name here and for the test method name
        // below, but goes raw into the lock and reporter string literals.
        stringBuffer.append("public class " + TranslatorRegistry.sanitizeClassName(scenario.getName()) +" {" + LicenseInfo.NEWLINE);

        stringBuffer.append("    private String host = \"localhost\";" + LicenseInfo.NEWLINE);
        // The agent port is read now, so the generated class keeps whatever port was set when it
        // was generated.
        stringBuffer.append("    private int port = " + AppContext2.getInstance().getAgentPort() + ";" + LicenseInfo.NEWLINE);

        // The access key field is written only under this flag, and the grid constructor below
        // uses accessKey under the same check, so both checks must stay aligned.
        if(TranslatorRegistry.getInstance().isSyncWithDevice()) {
            stringBuffer.append("    private String accessKey = \"" + CloudCredentials.getInstance().getAccessKey() + "\";" + LicenseInfo.NEWLINE);
        }
        // The regex matches each single backslash and the replacement writes two, so a path such
        // as C:\work\proj is written as C:\\work\\proj, a valid Java string literal.
        stringBuffer.append("    private String projectBaseDirectory = \"" + AppContext2.getInstance().getProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\";" + LicenseInfo.NEWLINE);
        stringBuffer.append("    protected Client client = null;" + LicenseInfo.NEWLINE);

        // This flag guards both the grid field and the grid setup branch below; changing one
        // without the other would leave the generated code using an undeclared field.
        if(TranslatorRegistry.getInstance().isOverwriteExisting()) {
            stringBuffer.append("    protected GridClient grid = null;" + LicenseInfo.NEWLINE);
        }

        stringBuffer.append("" + LicenseInfo.NEWLINE);
        stringBuffer.append("    @BeforeTest" + LicenseInfo.NEWLINE);
        stringBuffer.append("    public void setUp(){" + LicenseInfo.NEWLINE);

        if(TranslatorRegistry.getInstance().isOverwriteExisting()) {

            // The session's host, port, secure flag and user name are copied into the generated
            // GridClient call.
            ServerSession serverSession = new CloudServerSettings().getConnectedSession();
            stringBuffer.append("        // In case your user is assign to a single project you can provide an empty string, " + LicenseInfo.NEWLINE);
            stringBuffer.append("        // otherwise please specify the project name" + LicenseInfo.NEWLINE);

            if(TranslatorRegistry.getInstance().isSyncWithDevice()) {
                stringBuffer.append("        grid = new GridClient(accessKey, \"" + serverSession.getHost() + "\"," + serverSession.getPort() + ", " + String.valueOf(serverSession.isSecure()) + ");" + LicenseInfo.NEWLINE);
            } else {
                // Without an access key the written call holds {Password} and {Project Name}
                // placeholders, so the output will not compile until the user replaces them.
                stringBuffer.append("        grid = new GridClient(\"" + serverSession.getUserName() + "\", {Password}, {Project Name}, \"" + serverSession.getHost() + "\"," + serverSession.getPort() + ", " + String.valueOf(serverSession.isSecure()) + ");" + LicenseInfo.NEWLINE);
            }

            // {Device Query} is left as a placeholder for the user to replace.
            stringBuffer.append("        client = grid.lockDeviceForExecution(\"" + scenario.getName() + "\",\"{Device Query}\", 10, 50000);" + LicenseInfo.NEWLINE);

        } else {
            stringBuffer.append("        client = new Client(host, port, true);" + LicenseInfo.NEWLINE);
        }

        // Runs in both branches, after client has been assigned.
        stringBuffer.append("        client.setProjectBaseDirectory(projectBaseDirectory);" + LicenseInfo.NEWLINE);

        stringBuffer.append("        client.setReporter(\"xml\", \"reports\", \"" + scenario.getName() + "\");" + LicenseInfo.NEWLINE);
        stringBuffer.append("    }" + LicenseInfo.NEWLINE);

        stringBuffer.append("" + LicenseInfo.NEWLINE);
        // The group name is lowercased before it is written into the annotation.
        stringBuffer.append("    @Test(groups = {\"" + AppContext.getGroupName().toLowerCase() + "\"})" + LicenseInfo.NEWLINE);
        stringBuffer.append("    public void test" + TranslatorRegistry.sanitizeClassName(scenario.getName()) + "(){" + LicenseInfo.NEWLINE);

        // The commands land inside the test method opened on the line above, and its closing brace
        // is appended right after them.
        JUnit4Writer.appendCommands(scenario, stringBuffer, false, false);
        stringBuffer.append("    }" + LicenseInfo.NEWLINE + LicenseInfo.NEWLINE);

        stringBuffer.append("    @AfterTest" + LicenseInfo.NEWLINE);
        stringBuffer.append("    public void tearDown(){" + LicenseInfo.NEWLINE);
        stringBuffer.append("        // Generates a report of the test case." + LicenseInfo.NEWLINE);
        stringBuffer.append("        // For more information - " + AppContext2.getInstance().getHelpLink("Report Of Executed Test", "SA") + LicenseInfo.NEWLINE);
        stringBuffer.append("        client.generateReport(false);" + LicenseInfo.NEWLINE);
        stringBuffer.append("        // Releases the client so that other clients can approach the agent in the near future. " + LicenseInfo.NEWLINE);
        stringBuffer.append("        client.releaseClient();" + LicenseInfo.NEWLINE);
        // Closes tearDown and then the class itself.
        stringBuffer.append("    }" + LicenseInfo.NEWLINE + "}" + LicenseInfo.NEWLINE);

        return stringBuffer.toString();
    }

    @Override
    public String name() {
        return "Java TestNG";
    }

    @Override
    public String getDisplayName() {
        return "Java JUnit4";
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
}
