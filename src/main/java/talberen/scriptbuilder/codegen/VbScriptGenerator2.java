/*
 * Builds a VB.NET unit-test class from a scenario document as one string. generate writes a fixed
 * header, then appendCommands writes one statement per command, then a footer closes everything.
 * The header declares the class, a setup method that connects a client to the agent port and
 * project directory, and an opened test method. The order matters because the commands land inside
 * that open test method body. appendCommands and firstCharToUpper are static and keep no state
 * between calls.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class VbScriptGenerator2 implements ScriptGenerator {

	@Override
	public String getDisplayName() {
		return "VB.NET";
	}

	@Override
	public String getMimeType() {
		return "text/vb";
	}

	@Override
	public String name() {
		return "VB.NET";
	}

	@Override
	public String generate(ScenarioDocument doc) {

		StringBuffer buffer = new StringBuffer();

		// The scenario name is sanitized for both the class name and the test method suffix, but
		// SetReporter gets it unchanged as the report name. The regex replace doubles each
		// backslash in the project path, so C:\work\proj is written as C:\\work\\proj.
		String clientHeader = 
		
		"Imports System" +LicenseInfo.NEW_LINE+ 
		"Imports Microsoft.VisualStudio.TestTools.UnitTesting" +LicenseInfo.NEW_LINE+ 
		"Imports experitestClient" +LicenseInfo.NEW_LINE+LicenseInfo.NEW_LINE+ 

		"namespace Experitest" +LicenseInfo.NEW_LINE+LicenseInfo.NEW_LINE+ 

		"    <TestClass()>" +LicenseInfo.NEW_LINE+ 
		"    Public Class " + TranslatorRegistry.sanitizeClassName(doc.getName()) +LicenseInfo.NEW_LINE+ 

		"        Dim host as String =" + " \"localhost\"" + LicenseInfo.NEW_LINE +
		"        Dim port as Integer = " + AppContext2.getInstance().getAgentPort() +LicenseInfo.NEW_LINE+ 
		"        Dim projectBaseDirectory As String = " + 
		"\"" + AppContext2.getInstance().getProject().getProjectDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") +"\"" +LicenseInfo.NEW_LINE + 
		"        Dim client as Client" +LicenseInfo.NEW_LINE+ 
		"        " +LicenseInfo.NEW_LINE+ 
		"        <TestInitialize()>" +LicenseInfo.NEW_LINE+ 
		"        Public Sub SetupTest()" +LicenseInfo.NEW_LINE+ 
		"            client = new Client(host, port, true)" +LicenseInfo.NEW_LINE+ 
		"            client.SetProjectBaseDirectory(projectBaseDirectory)" +LicenseInfo.NEW_LINE+ 
		"            client.SetReporter(\"xml\", \"reports\", \"" + doc.getName() + "\")" +LicenseInfo.NEW_LINE+ 
		"        End Sub" +LicenseInfo.NEW_LINE+ 
		"" +LicenseInfo.NEW_LINE+ 
		"        <TestMethod()>" +LicenseInfo.NEW_LINE+
		"        public Sub Test" + TranslatorRegistry.sanitizeClassName(doc.getName()) + "()" +LicenseInfo.NEW_LINE;

		// Ends the test method opened at the end of the header, then adds a cleanup method that
		// generates the report and releases the client before the class and namespace are closed.
		String clientFooter = 
		"        End Sub" +LicenseInfo.NEW_LINE +LicenseInfo.NEW_LINE+
		"        <TestCleanup()>" +LicenseInfo.NEW_LINE+ 
		"        public Sub TearDown()" +LicenseInfo.NEW_LINE+ 
		"           'Generates a report of the test case." +LicenseInfo.NEW_LINE+ 
		"           'For more information - " + AppContext2.getInstance().getDocumentationLink("Report Of Executed Test", "SA") +LicenseInfo.NEW_LINE+ 
		"           client.GenerateReport(false)" +LicenseInfo.NEW_LINE+ 
		"           'Releases the client so that other clients can approach the agent in the near future. " +LicenseInfo.NEW_LINE+ 
		"           client.ReleaseClient()" +LicenseInfo.NEW_LINE+ 
		"        End Sub" +LicenseInfo.NEW_LINE+ 
		"    End Class" +LicenseInfo.NEW_LINE+ 
		"End Namespace";

		buffer.append(clientHeader);
		appendCommands(doc, buffer);
		buffer.append(clientFooter);

		return buffer.toString();
	}

	/**
	 * Appends the script commands.
	 * 
	 * @param doc the scenario whose commands are written
	 * @param buffer the buffer the commands are appended to
	 */
	public static void appendCommands(ScenarioDocument doc, StringBuffer buffer) {
		// Shared by every INT, STRING and STRING_ARRAY command so each generated variable gets a
		// distinct suffix: an INT, a STRING and a STRING_ARRAY in turn become int0, str1 and
		// strArray2.
		int countStr = 0;
		ArrayList commandList = doc.getCommands();

		for (int i = 0; i < commandList.size(); i++) {
			Command curCommand = (Command) commandList.get(i);
			// A comment command writes only its first parameter value after a VB apostrophe, so it
			// needs at least one parameter; it is written the same way whether or not the command
			// is disabled.
			if ("comment".equals(curCommand.getMethod())) {
				buffer.append("            ");
				buffer.append("' ");
				buffer.append(curCommand.getParameters().get(0).getValue());
				buffer.append(LicenseInfo.NEW_LINE);
			} else {
				// The SetDevice hint is checked only for the command at index 0, so a scenario
				// that starts with a comment never gets it.
				if (i == 0) {
					if (!Arrays.asList(new String[] {"setDevice", "setApplicationTitle", "waitForDevice"}).contains(
							curCommand.getMethod())) {
						buffer.append("            'it is recommended to start your script with SetDevice command:"
								+ LicenseInfo.NEW_LINE);
						buffer.append("            'client.SetDevice( <Device Name>)" + LicenseInfo.NEW_LINE);
					}
				}
				if (curCommand.getMethod() != null) {
					buffer.append("            ");
					// A disabled command is still generated, but the leading apostrophe makes VB
					// treat the line as a comment.
					if (!curCommand.isEnabled()) {
						buffer.append("'");
					}
					boolean boolExist = false;
					// The return type decides what goes before the call: BOOL opens an If block
					// that is closed after the parameters, the other listed types declare a typed
					// variable that holds the result, and any other type writes a bare call.
					switch (curCommand.getReturnType()) {
						case BOOL:
							buffer.append("If ");
							boolExist = true;
							break;
						case INT:
							buffer.append("Dim int" + countStr + " as Integer = ");
							countStr++;
							break;
						case STRING:
							buffer.append("Dim str" + countStr + " As String = ");				
							countStr++;
							break;
						case STRING_ARRAY:
							buffer.append("Dim strArray" + countStr + " as String() = ");				
							countStr++;
							
							break;
						default:
							break;
					}
					// now the command name
					buffer.append("client.");
					// its name's first character is upper cased
					buffer.append(firstCharToUpper(curCommand.getMethod()));
					// now to the parameters
					buffer.append("(");
					// first is a special case
					boolean isFirstParam = true;
					// generate all parameters (if any)
					Iterator<CommandParameter> parameters = ((ArrayList<CommandParameter>) (ArrayList) curCommand
							.getParameters()).iterator();
					while (parameters.hasNext()) { // appending all params
						// first param starts immediately after the "(";
						// others separated by ", "
						if (!isFirstParam) {
							buffer.append(", ");
						}
						isFirstParam = false;
						// get current param
						CommandParameter currParam = parameters.next();
						// switch by param type
						switch (currParam.getType()) {
							case integer:
							case bool:
								// just append the value of the param
								buffer.append(currParam.getValue());
								break;
							default:
								// other values are surrounded with double
								// quotes and escaped
								buffer.append("\"");
								buffer.append(currParam.getEscapedValue("\""));
								buffer.append("\"");
								break;
						}
					}
					// For a BOOL command the call becomes the If condition, followed by a
					// placeholder comment line and End If. When the command is disabled, End If is
					// commented out too, matching the commented If line.
					if (boolExist) {
					buffer.append(") Then " + LicenseInfo.NEW_LINE);
					buffer.append("                  'If statement" + LicenseInfo.NEW_LINE);
					
						if (curCommand.isEnabled()) {
							buffer.append("            End If" + LicenseInfo.NEW_LINE);
						} else {
							buffer.append("            'End If" + LicenseInfo.NEW_LINE);
						}
					} else {
						// no more params - add a closing ")"
						buffer.append(")" + LicenseInfo.NEW_LINE);
					}
					
				} // end curCommand.getMethod != null
			}
		}

	}

	/**
	 * Returns null or an empty string unchanged and otherwise upper-cases only the first
	 * character, so setDevice becomes SetDevice.
	 */
	public static String firstCharToUpper(String a) {
		if (a == null || a.length() == 0) {
			return a;
		}
		if (a.length() == 1)
			return a.toUpperCase();
		return a.substring(0, 1).toUpperCase() + a.substring(1);
	}
}
