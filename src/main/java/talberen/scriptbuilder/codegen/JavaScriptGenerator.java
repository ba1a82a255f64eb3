/*
 * Produces only the script body by handing the scenario to JUnit4Writer's command writer, with no
 * class, imports or setup around it; the other methods return fixed labels and a MIME type.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;

public class JavaScriptGenerator implements ScriptGenerator {

    @Override
    public String generate(ScenarioDocument scenario) {
        StringBuffer stringBuffer = new StringBuffer();
        // The last flag is true here, while the TestNG generator passes false for it.
        JUnit4Writer.appendCommands(scenario, stringBuffer, false, true);
        return stringBuffer.toString();
    }

    @Override
    public String name() {
        return "Javascript";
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
