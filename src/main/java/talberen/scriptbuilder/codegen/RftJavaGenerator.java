/*
 * Emits a Java snippet for pasting into an RFT script: header comments, a client on the local
 * agent port, the project base directory, then the scenario's commands, which JUnit4Writer appends
 * into the same buffer.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseInfo;
import talberen.scriptbuilder.ScenarioDocument;

public class RftJavaGenerator implements ScriptGenerator{

    @Override
    public String generate(ScenarioDocument scenario) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("        // This is a code snippet that should be added to your RFT script" + LicenseInfo.NEWLINE);
        stringBuffer.append("        // TODO: add the following to the class imports: import com.experitest.client.*;" + LicenseInfo.NEWLINE);
        stringBuffer.append("        client = new com.experitest.client.Client(\"localhost\", " + AppContext2.getInstance().getAgentPort() + ", true);" + LicenseInfo.NEWLINE);
        // Backslashes are doubled so the path stays a valid Java string literal, so C:\proj
        // becomes C:\\proj; in the regex "\\\\" matches one backslash and the replacement writes
        // two.
        stringBuffer.append("        client.setProjectBaseDirectory(\"" + AppContext2.getInstance().getProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\");" + LicenseInfo.NEWLINE);

        JUnit4Writer.appendCommands(scenario, stringBuffer, true, false);

        return stringBuffer.toString();
    }

    @Override
    public String name() {
        return "RFT (Java)";
    }

    @Override
    public String getDisplayName() {
        return "IBM RFT";
    }

    @Override
    public String getMimeType() {
        return "text/java";
    }
}
