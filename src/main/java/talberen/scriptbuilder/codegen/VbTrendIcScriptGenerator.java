/*
 * Builds a VB.NET module script from a scenario document, in which every client call is followed
 * by a logging helper call. generate first writes a header that opens StartScript and a Try block
 * and creates the client on the local agent port. It then writes one block of lines per command. A
 * footer closes the Try with a Catch that logs and aborts, and defines the Report and
 * ReportReturnStatus subs that the command lines call. A counter kept across iterations gives
 * variables unique names, while the per-command flags are reset on each pass.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class VbTrendIcScriptGenerator implements ScriptGenerator {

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
		// Unlike getDisplayName, which returns the same label as VbScriptGenerator2, this name
		// differs from that generator's.
		return "VB.NET TrendIC";
	}

	@Override
	public String generate(ScenarioDocument doc) {

		StringBuffer buffer = new StringBuffer();

		// The header leaves StartScript and its Try block open, and the commands are written
		// straight after it without indentation. Each backslash in the project path is doubled, so
		// C:\work becomes C:\\work.
		String clientHeader = 
		"Option Strict On" + LicenseInfo.NEW_LINE + 
		"Option Explicit On" + LicenseInfo.NEW_LINE + 
		
		"Module Script" + LicenseInfo.NEW_LINE + LicenseInfo.NEW_LINE +
		
		"Dim client As experitestClient.Client" + LicenseInfo.NEW_LINE + 
		"Dim GetData As String" + LicenseInfo.NEW_LINE +
		"Dim ClientResult As Boolean" + LicenseInfo.NEW_LINE +
		"Dim ClientReturnStatus As Boolean" + LicenseInfo.NEW_LINE +
		LicenseInfo.NEW_LINE + 
		
		"Sub StartScript()" + LicenseInfo.NEW_LINE + LicenseInfo.NEW_LINE +
		"Try" + LicenseInfo.NEW_LINE + LicenseInfo.NEW_LINE +
		"InitScript" + LicenseInfo.NEW_LINE + LicenseInfo.NEW_LINE +
		"client = New experitestClient.Client(\"127.0.0.1\", " +
		AppContext2.getInstance().getAgentPort() + ", true)" + LicenseInfo.NEW_LINE +
		"client.SetProjectBaseDirectory(" + 
		"\"" + AppContext2.getInstance().getProject().getProjectDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") +
		"\")" + LicenseInfo.NEW_LINE;

		// Report logs logLine and outFile when the status result compares equal to the text True,
		// and adds errorMessage otherwise. ReportReturnStatus instead uses the Boolean it is given
		// to log "successful" or "not successful".
		String clientFooter = 
		LicenseInfo.NEW_LINE + LicenseInfo.NEW_LINE + LicenseInfo.NEW_LINE +
		"Catch ex as System.Exception" + LicenseInfo.NEW_LINE +
		"    LogMessage(\"The script is stopped: \" + ex.Message)" + LicenseInfo.NEW_LINE +
		"    AbortScriptEx " + "(SCRIPT_FAIL)"+ LicenseInfo.NEW_LINE +
		"End Try" + LicenseInfo.NEW_LINE +
		"End Sub" + LicenseInfo.NEW_LINE +
		"Sub Report(client As experitestClient.Client)" + LicenseInfo.NEW_LINE + 
		"if StrComp(client.GetResultValue(\"status\"), \"True\") = 0 then" + LicenseInfo.NEW_LINE +
		"    LogMessage(client.GetResultValue(\"logLine\") & \" \" & client.GetResultValue(\"outFile\"))" + LicenseInfo.NEW_LINE +
		"else" + LicenseInfo.NEW_LINE +
		"    LogMessage(client.GetResultValue(\"logLine\") & \" \" & client.GetResultValue(\"outFile\") & \"  \" & client.GetResultValue(\"errorMessage\"))" + LicenseInfo.NEW_LINE +
		"end If" + LicenseInfo.NEW_LINE +		
		"End Sub" + LicenseInfo.NEW_LINE +
		"Sub ReportReturnStatus( client As experitestClient.Client, ClientReturnStatus As Boolean)" + LicenseInfo.NEW_LINE + 		
		"If ClientReturnStatus = True then" + LicenseInfo.NEW_LINE +	
		"    LogMessage(client.GetResultValue(\"logLine\") & \" \" & client.GetResultValue(\"outFile\") & \" successful\" )" + LicenseInfo.NEW_LINE +
		"Else" + LicenseInfo.NEW_LINE +	
		"    LogMessage(client.GetResultValue(\"logLine\") & \" \" & client.GetResultValue(\"outFile\") & \" not successful\" )" + LicenseInfo.NEW_LINE +
		"End if" + LicenseInfo.NEW_LINE +		
	
		"End Sub" + LicenseInfo.NEW_LINE +
		"End Module" + LicenseInfo.NEW_LINE;

		buffer.append(clientHeader);
		// Shared by INT, STRING and STRING_ARRAY commands for variable suffixes. For example,
		// STRING, STRING_ARRAY and INT in turn give str0, then count1 and firstValue1, then int2.
		int countStr = 0;
		ArrayList commandList = doc.getCommands();

		for (int i = 0; i < commandList.size(); i++) {
			// These flags and the BOOL result reference are reset for every command, so which
			// report line follows a call depends only on the current command's return type.
			boolean isBoolCommand = false, isStringArrayCommand = false;
			String refToLastCommandRes = null;
			Command curCommand = (Command) commandList.get(i);
			// A command with a null method writes nothing at all, not even a comment line.
			if (curCommand.getMethod() != null) {
				// A comment writes its first parameter value after an apostrophe, so it needs at
				// least one parameter; whether the command is disabled is ignored for comments.
				if ("comment".equals(curCommand.getMethod())) {
					buffer.append("' ");
					buffer.append(curCommand.getParameters().get(0).getValue());
					buffer.append(LicenseInfo.NEW_LINE);
				} else {
					if (!curCommand.isEnabled()) {
						buffer.append("'");
					}
					// BOOL results go to the module-level ClientResult. INT and STRING declare the
					// variable on one line and assign it on the next, so a disabled command
					// repeats the apostrophe on the second line. STRING_ARRAY writes a bare call
					// and reads the array afterwards through the client.
					switch (curCommand.getReturnType()) {
						case BOOL:
							buffer.append("ClientResult = ");
							isBoolCommand = true;
							refToLastCommandRes = "ClientResult";					
							break;
						case INT:
							buffer.append("Dim int" + countStr + LicenseInfo.NEW_LINE);
							if (!curCommand.isEnabled()) {
								buffer.append("'");
							}
							buffer.append("int" + countStr + " = ");
							countStr++;
							break;
						case STRING:
							buffer.append("Dim str" + countStr + LicenseInfo.NEW_LINE);
							if (!curCommand.isEnabled()) {
								buffer.append("'");
							}
							buffer.append("str" + countStr + " = ");				
							countStr++;
							break;
						case STRING_ARRAY:
						isStringArrayCommand = true;
							break;
					
						default:
							break;
					}
					// now the command name
					buffer.append("client.");
					// its name's first character is upper cased,
					// "release" is written as "ReleaseDevice".
					buffer.append(firstCharToUpper("release".equalsIgnoreCase(curCommand.getMethod()) ? "ReleaseDevice"
							: curCommand.getMethod()));
					buffer.append(" ");
					// now to the parameters
					boolean omitParentheses = false;
					if (!omitParentheses) {						
						buffer.append("( ");
					}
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
								// a percentage param loses its percentage
								// char (%) and is surrounded with P2cx() or
								// P2cy(), depending on which coordinate it is.
								if (currParam.isPercentage()) {
									String realVal = currParam.getValue();
									if (realVal != null && realVal.endsWith("%")) {
										realVal = realVal.substring(0, realVal.length() - 1);
									}
									if (currParam.isXCoordinate()) {
										buffer.append("client.P2cx(" + realVal + ")");
									} else {
										buffer.append("client.P2cy(" + realVal + ")");
									}
									break;
								} else {
									buffer.append(currParam.getValue());
									break;
								}
							case bool:
								// just append the value of the param
								buffer.append(currParam.getValue());
								break;
							default:
								// other values are surrounded with double
								// quotes and escaped
								buffer.append("\"");
								// Values that are neither integer nor bool are quoted and escaped
								// for the double-quote delimiter.
								buffer.append(currParam.getEscapedValue("\""));
								buffer.append("\"");
								break;
						}
					}
					// no more params - add a closing ")"
					if (!omitParentheses) {
						buffer.append(" )");
					}
					// The newline that ends the call line is written here, before the report line,
					// so every command closes with a logging call that is commented out exactly
					// when the command is.
					if (isBoolCommand) {
						if (curCommand.isEnabled()) {							
							buffer.append(LicenseInfo.NEW_LINE + "ReportReturnStatus(client, " + refToLastCommandRes + ")" + LicenseInfo.NEW_LINE);
						} else {
							buffer.append(LicenseInfo.NEW_LINE + "'ReportReturnStatus(client, " + refToLastCommandRes + ")" + LicenseInfo.NEW_LINE);
						}
					} else if (isStringArrayCommand) {
						// The array's length and first element are read into count and firstValue
						// variables that share the current counter value, which is advanced only
						// after both are written.
						if (curCommand.isEnabled()) {
							buffer.append(LicenseInfo.NEW_LINE + "Report(client)" + LicenseInfo.NEW_LINE);
							buffer.append("Dim count" + countStr + LicenseInfo.NEW_LINE);
							buffer.append("Dim firstValue" + countStr + LicenseInfo.NEW_LINE);
							buffer.append("count" + countStr + " = client.GetLastStringArrayLength" + LicenseInfo.NEW_LINE);
							buffer.append("firstValue" + countStr + " = client.GetLastStringFromArray(0)" + LicenseInfo.NEW_LINE);
						} else {
							buffer.append(LicenseInfo.NEW_LINE + "'Report(client)" + LicenseInfo.NEW_LINE);
							buffer.append("'Dim count" + countStr + LicenseInfo.NEW_LINE);
							buffer.append("'Dim firstValue" + countStr + LicenseInfo.NEW_LINE);
							buffer.append("'count" + countStr + " = client.GetLastStringArrayLength" + LicenseInfo.NEW_LINE);
							buffer.append("'firstValue" + countStr + " = client.GetLastStringFromArray(0)" + LicenseInfo.NEW_LINE);
						}
						countStr++;
					} else {
						if (curCommand.isEnabled()) {
							buffer.append(LicenseInfo.NEW_LINE + "Report(client)" + LicenseInfo.NEW_LINE);
						} else {
							buffer.append(LicenseInfo.NEW_LINE + "'Report(client)" + LicenseInfo.NEW_LINE);
						}
					}
				}
			} // end curCommand.getMethod != null
		}

		buffer.append(clientFooter);

		return buffer.toString();
	}

	/**
	 * Returns null or empty input unchanged; otherwise only the first character is upper-cased.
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
