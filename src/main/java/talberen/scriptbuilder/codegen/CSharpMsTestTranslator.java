/*
 * Builds a C# MSTest source file from a scenario. generate wraps fixed header and footer text
 * around the statements that appendCommands writes, one per command. The header takes the class
 * and test-method names from the sanitized scenario name, and it reads the agent port and project
 * base directory from the AppContext2 singleton, so a project must be loaded before generate runs.
 * appendCommands is public and static so the NUnit generator can reuse the same statement output
 * inside its own scaffolding.
 */
package talberen.scriptbuilder.codegen;

import static com.experitest.licenseutil.LicenseInfo.NEW_LINE;

import talberen.scriptbuilder.ScenarioDocument;

import java.util.ArrayList;
import java.util.Arrays;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseInfo;

public class CSharpMsTestTranslator implements ScriptGenerator {
	@Override
	public String generate(ScenarioDocument scenarioDocument) {
		StringBuffer generatedCode = new StringBuffer();
		// Each backslash in the base directory path is doubled by the regex replacement so the
		// path stays valid inside a C# string literal; for example C:\proj becomes C:\\proj.
		String header = 
				  "using System;"+ NEW_LINE
				+ "using System.Text;"+ NEW_LINE
				+ "using System.Collections.Generic;" + NEW_LINE
				+ "using System.Linq;" + NEW_LINE
				+ "using Microsoft.VisualStudio.TestTools.UnitTesting;"	+ NEW_LINE	
				+ "using experitestClient;" + NEW_LINE + NEW_LINE
				
				+ "namespace Experitest" + NEW_LINE + "{" + NEW_LINE
				+ "    [TestClass]" + NEW_LINE
				+ "    public class "+talberen.scriptbuilder.codegen.TranslatorRegistry.sanitizeClassName(scenarioDocument.getName()) +""+ NEW_LINE
				+ "    {" + NEW_LINE
				+ "        private string host = \"localhost\";" + NEW_LINE
				+ "        private int port = " + AppContext2.getInstance().getAgentPort() + ";" + NEW_LINE
				+ "        private string projectBaseDirectory = \"" + AppContext2.getInstance().getProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\";" + NEW_LINE
				+ "        protected Client client = null;" + NEW_LINE
				+ "        " + NEW_LINE
				+ "        [TestInitialize()]" + NEW_LINE		
				+ "        public void SetupTest()" + NEW_LINE
				+ "        {" + NEW_LINE				
				+ "            client = new Client(host, port, true);" + NEW_LINE
				+ "            client.SetProjectBaseDirectory(projectBaseDirectory);" + NEW_LINE
                + "            client.SetReporter(\"xml\", \"reports\", \"" + scenarioDocument.getName() + "\");" + NEW_LINE
				+ "        }"  + NEW_LINE
				+ ""  + NEW_LINE
				+ "        [TestMethod]" + NEW_LINE
				+ "        public void Test" + TranslatorRegistry.sanitizeClassName(scenarioDocument.getName())
				+ "()" + NEW_LINE + "        {" + NEW_LINE;
		// The footer closes the test method that the end of the header left open, then adds a
		// TestCleanup method that generates the report and releases the client.
		String footer = 
				"        }" + NEW_LINE
				+ "" + NEW_LINE
				+ "        [TestCleanup()]" + NEW_LINE
				+ "        public void TearDown()" + NEW_LINE
				+ "        {" + NEW_LINE
				+ "        // Generates a report of the test case." + NEW_LINE
				+ "        // For more information - " + AppContext2.getInstance().getHelpLink("Report Of Executed Test","SA") + "" + NEW_LINE
				+ "        client.GenerateReport(false);" + NEW_LINE
				+ "        // Releases the client so that other clients can approach the agent in the near future. " + NEW_LINE
				+ "        client.ReleaseClient();" + NEW_LINE
				+ "        }" + NEW_LINE
				+ "    }" + NEW_LINE
				+ "}";

		generatedCode.append(header);
		
		appendCommands(scenarioDocument, generatedCode);
		
		generatedCode.append(footer);
		return generatedCode.toString();
	}

	/**
	 * Writes commands in document order, each as one C# line or as an if block. The caller must
	 * already have opened a method body, because every statement is indented twelve spaces and
	 * nothing here closes braces it did not open.
	 */
	public static void appendCommands(ScenarioDocument scenarioDocument,
			StringBuffer generatedCode) {

	
		ArrayList<Command> commands = scenarioDocument.getCommands();
		// One counter numbers the variables for all three value-returning types, so a STRING_ARRAY
		// command followed by a STRING command yields strArray0 and then str1.
		int strArrayCount = 0;
		
		for ( int i = 0 ; i <	commands.size() ; i++) {
			Command command = commands.get(i);
			// Comment commands become C# line comments holding the first parameter's value,
			// whether or not the command is enabled.
			if ("comment".equals(command.getMethod())) {
				generatedCode.append("            ");
				generatedCode.append("// ");
				generatedCode.append(command.getParameters().get(
						0).getValue());
				generatedCode.append(LicenseInfo.NEW_LINE);
			} else {
				// The recommendation is checked only at index 0, so a scenario that starts with a
				// comment gets no recommendation at all.
				if(i == 0){
					if(!Arrays.asList(new String[]{"setDevice","setApplicationTitle","waitForDevice"}).contains(command.getMethod())) {
						generatedCode.append("            // it is recommended to start your script with SetDevice command:" + LicenseInfo.NEW_LINE);
						generatedCode.append("            // client.SetDevice( <Device Name>);" + LicenseInfo.NEW_LINE);
					}
				}
				
				boolean isSetDeviceCommand = false;
				if("setDevice".equals(command.getMethod()) || "setApplicationTitle".equals(command.getMethod())){
					isSetDeviceCommand = true;
				}
				
				boolean isIfStatement = false;
				// A command with a null method writes nothing, not even indentation.
				if (command.getMethod() != null) {
					generatedCode.append("            ");
					// disabled commands are emitted commented out
					if(!command.isEnabled()){
						// Only the first emitted line gets this prefix; for BOOL commands the
						// brace lines below add their own // so the whole block stays commented
						// out.
						generatedCode.append("//");
					}
					
					switch (command.getReturnType()) {
					case STRING_ARRAY:
						
						generatedCode.append("string [] strArray" + strArrayCount + " = ");
						strArrayCount++;
						break;
					case STRING:
						generatedCode.append("string str" + strArrayCount + " = ");
						strArrayCount++;
						break;
					case INT:
						generatedCode.append("int int" + strArrayCount + " = ");
						strArrayCount++;
						break;
					case BOOL:
						// BOOL results are not stored. The call becomes the condition of an empty
						// if block that is closed further down.
						generatedCode.append("if(");
						isIfStatement = true;
						break;
					default:
						break;
					}

					generatedCode.append("client.");
					generatedCode.append(firstCharToUpper(command
							.getMethod()));
					generatedCode.append("(");
					boolean first = true;
					for (CommandParameter p : command.getParameters()) {
						if (!first) {
							generatedCode.append(", ");
						}
						first = false;
						// Integer and boolean parameters are written unquoted; every other type
						// becomes a quoted literal built from getEscapedValue with a backslash
						// argument.
						switch (p.getType()) {
						case integer:
						case bool:

							generatedCode.append(p.getValue());
							break;
						default:
							generatedCode.append("\"");
							generatedCode.append(p
									.getEscapedValue("\\"));
							generatedCode.append("\"");
							break;
						}
					}
				
					if (isIfStatement) {
						// The first parenthesis ends the client call and the second ends the if
						// condition opened above.
						generatedCode.append("))" + LicenseInfo.NEW_LINE);
						if(command.isEnabled()){
							generatedCode.append("            {" + LicenseInfo.NEW_LINE);
						} else {
							generatedCode.append("            //{" + LicenseInfo.NEW_LINE);
						}
						generatedCode.append("                  // If statement"+ LicenseInfo.NEW_LINE);
						
						if(command.isEnabled()){
							generatedCode.append("            }" + LicenseInfo.NEW_LINE);
						} else {
							generatedCode.append("            //}" + LicenseInfo.NEW_LINE);
						}
					} else {
						generatedCode.append(");" + LicenseInfo.NEW_LINE);
					}
				}

			}

		}
	}

	/**
	 * name() returns this field, so it is both the key TranslatorRegistry stores this generator
	 * under and the value saved as the project's translator property.
	 */
	public static String name = "C# MSTest";

	@Override
	public String name() {
		return name;
	}

	/**
	 * Null and empty input are returned unchanged; otherwise only the first character is
	 * upper-cased, so waitForDevice becomes WaitForDevice, the form used for calls on the C#
	 * client.
	 */
	public static String firstCharToUpper(String input) {
		if (input == null || input.length() == 0)
			return input;
		
		if (input.length() == 1)
			return input.toUpperCase();
			
		return input.substring(0, 1).toUpperCase() + input.substring(1);
	}

	@Override
	public String getDisplayName() {
		return "C# MSTest";
	}

	@Override
	public String getMimeType() {
		return "text/cs";
	}

}
