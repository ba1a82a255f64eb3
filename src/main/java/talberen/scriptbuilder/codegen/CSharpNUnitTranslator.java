/*
 * Builds a C# NUnit test file from a scenario with the same layout as the MSTest generator, but
 * with NUnit attributes (TestFixture, SetUp, Test, TearDown) and the NUnit.Framework import. The
 * statement body comes from CSharpMsTestTranslator.appendCommands, so the two outputs differ only
 * in their header and footer text. As in the MSTest generator, the agent port and project
 * directory are read from AppContext2 each time generate runs.
 */
package talberen.scriptbuilder.codegen;

import static com.experitest.licenseutil.LicenseInfo.NEW_LINE;

import talberen.scriptbuilder.ScenarioDocument;

import com.experitest.talberen.model.AppContext2;

public class CSharpNUnitTranslator implements ScriptGenerator {
	@Override
	public String generate(ScenarioDocument scenarioDocument) {
		StringBuffer generatedCode = new StringBuffer();
		// Class and test-method names both come from sanitizeClassName, so a scenario named 3
		// My-Test yields class _3_My_Test and method Test_3_My_Test.
		String header = 
				  "using System;" + NEW_LINE
				+ "using System.Text;" + NEW_LINE
				+ "using NUnit.Framework;" + NEW_LINE				
				+ "using experitestClient;" + NEW_LINE + NEW_LINE				
				+ "namespace Experitest" + NEW_LINE + "{" + NEW_LINE
				+ "    [TestFixture]" + NEW_LINE
				+ "    public class "+	talberen.scriptbuilder.codegen.TranslatorRegistry.sanitizeClassName(scenarioDocument.getName()) +""+ NEW_LINE
				+ "    {" + NEW_LINE
				+ "        private string host = \"localhost\";" + NEW_LINE
				+ "        private int port = " + AppContext2.getInstance().getAgentPort() + ";" + NEW_LINE
				+ "        private string projectBaseDirectory = \"" + AppContext2.getInstance().getProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\";" + NEW_LINE
				+ "        protected Client client = null;" + NEW_LINE
				+ "        " + NEW_LINE
				+ "        [SetUp]" + NEW_LINE		
				+ "        public void SetupTest()" + NEW_LINE
				+ "        {" + NEW_LINE				
				+ "            client = new Client(host, port, true);" + NEW_LINE
				+ "            client.SetProjectBaseDirectory(projectBaseDirectory);" + NEW_LINE
                + "            client.SetReporter(\"xml\", \"reports\", \"" + scenarioDocument.getName() + "\");"  + NEW_LINE
				+ "        }" + NEW_LINE
				+ ""                            + NEW_LINE
				+ "        [Test]"   			 + NEW_LINE
				+ "        public void Test"+  talberen.scriptbuilder.codegen.TranslatorRegistry.sanitizeClassName( scenarioDocument.getName()) 
				+ "()" + NEW_LINE + "        {" + NEW_LINE;
		String footer = 
				"        }" + NEW_LINE
				+ "" + NEW_LINE
				+ "        [TearDown]" + NEW_LINE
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
		
		// Reusing the MSTest statement writer keeps variable numbering, if blocks and
		// disabled-command handling identical across both C# outputs.
		CSharpMsTestTranslator.appendCommands(scenarioDocument, generatedCode);
		
		generatedCode.append(footer);
		return generatedCode.toString();
	}

	/**
	 * TranslatorRegistry stores this generator under this name, and the same name is what gets
	 * saved as the selected translator.
	 */
	@Override
	public String name() {
		return "C# NUnit";
	}

	/**
	 * Behaves like CSharpMsTestTranslator.firstCharToUpper: null or empty input is returned as is,
	 * and otherwise only the first character is upper-cased.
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
