/*
 * Builds the text of a VBScript test script from a scenario document's command list. generate
 * writes a fixed preamble that creates a client bound to the local agent port, the project base
 * directory and a reporter named after the document. It then emits one statement or block per
 * command and appends a fixed epilogue that releases the client and defines the Report subroutine
 * that every emitted call invokes. Each command's return type decides the shape of its statement,
 * and one counter shared across the loop numbers the result variables. firstCharToUpper turns
 * command method names into the capitalized names used in the script.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseInfo;
import talberen.scriptbuilder.ScenarioDocument;

import java.util.ArrayList;

public class VbscriptScriptGenerator implements ScriptGenerator {

	@Override
	public String generate(ScenarioDocument doc) {
		StringBuffer scriptBuffer = new StringBuffer();

		// Each replaceAll doubles every backslash (regex \\ matches one, replacement yields two),
		// so C:\work is written as C:\\work, matching the doubled separators in the literal dll
		// path.
		String start = "Set client = DotNetFactory.CreateInstance(\"experitestClient.Client\", \""
				+ System.getProperty("user.dir").replaceAll("\\\\", "\\\\\\\\")
				+ "\\\\clients\\\\C#\\\\imageClient.dll\", \"127.0.0.1\", "
				+ AppContext2.getInstance().getAgentPort() + ", true)"
				+ LicenseInfo.LINE_SEPARATOR + "client.SetProjectBaseDirectory \""
				+ AppContext2.getInstance().getProject().getBaseDirectory()
						.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\""
				+ LicenseInfo.LINE_SEPARATOR + "client.SetReporter \"dummy\", \"reports\", \""
						+ doc.getName() + "\""+ LicenseInfo.LINE_SEPARATOR;
		// Report is defined after the main body; it reads logLine, outFile and status from the
		// client, waits up to 10 seconds for outFile to exist, then logs a pass or fail event.
		String end = LicenseInfo.LINE_SEPARATOR
				+ "'Tell the server to release this client's resources"
				+ LicenseInfo.LINE_SEPARATOR
				+ "'and make the devices used by it available to others:"
				+ LicenseInfo.LINE_SEPARATOR
				+ "client.releaseClient"+ LicenseInfo.LINE_SEPARATOR
				+ "'In VBScript we must also release the COM Object Instance,"
				+ LicenseInfo.LINE_SEPARATOR
				+ "'otherwise it keeps a live thread that pings the server:"
				+ LicenseInfo.LINE_SEPARATOR
				+ "set client = nothing"+ LicenseInfo.LINE_SEPARATOR
				+ LicenseInfo.LINE_SEPARATOR
				+ LicenseInfo.LINE_SEPARATOR
				+ "Sub Report()"+ LicenseInfo.LINE_SEPARATOR 
	    		+ "Dim logLine, outFile, status, errorMessage"+ LicenseInfo.LINE_SEPARATOR 
	    		+ "logLine = client.GetResultValue (\"logLine\")"+ LicenseInfo.LINE_SEPARATOR 
	    		+ "outFile = client.GetResultValue(\"outFile\")"+ LicenseInfo.LINE_SEPARATOR 
	    		+ "'Waiting 10 seconds for the report image to be saved to disk:"+ LicenseInfo.LINE_SEPARATOR 
	    		+ "Set fso = CreateObject(\"Scripting.FileSystemObject\")"+ LicenseInfo.LINE_SEPARATOR
	    		+ "timeLimit = DateAdd(\"s\", 10, Now())"+ LicenseInfo.LINE_SEPARATOR
	    		+ "Do Until (Now() > timeLimit OR fso.FileExists(outFile))"+ LicenseInfo.LINE_SEPARATOR
	    		+ "Loop"+ LicenseInfo.LINE_SEPARATOR + LicenseInfo.LINE_SEPARATOR
	    		+ "status = client.GetResultValue(\"status\")"+ LicenseInfo.LINE_SEPARATOR
	    		+ "If StrComp (status, \"True\") = 0 then"+ LicenseInfo.LINE_SEPARATOR
	    		+ "\tReporter.ReportEvent micPass, logLine, \"\", outFile"+ LicenseInfo.LINE_SEPARATOR
	    		+ "Else "+ LicenseInfo.LINE_SEPARATOR
	    		+ "\terrorMessage = client.GetResultValue(\"errorMessage\")"+ LicenseInfo.LINE_SEPARATOR
	    		+ "\tReporter.ReportEvent micFail, logLine, errorMessage, outFile"+ LicenseInfo.LINE_SEPARATOR
	    		+ "End If"+ LicenseInfo.LINE_SEPARATOR
	    		+ "End Sub"
	    		+ LicenseInfo.LINE_SEPARATOR;
		
		scriptBuffer.append(start);

		// Numbers str and int result variables; BOOL also advances it without declaring a
		// variable, so STRING, BOOL, INT yields str0, no variable, int2.
		int strint = 0;
		
		ArrayList<Command> commands = doc.getCommands();
		for (Command command : commands) {
			
			// Commands with no method emit nothing at all, not even a commented line.
			if (command.getMethod() == null){
				continue;
			}
			
			// Comment commands become a VBScript comment of their first parameter, whether or not
			// the command is enabled.
			if ("comment".equals(command.getMethod())) {
				scriptBuffer.append("' ");
				CommandParameter comment = command.getParameters().get(0);
				scriptBuffer.append(comment.getValue());
				scriptBuffer.append(LicenseInfo.LINE_SEPARATOR);

				continue;
			}
			
			// The apostrophe comments out only the first emitted line; every later line of the
			// block adds its own prefix.
			if (!command.isEnabled()) {
				scriptBuffer.append("'");
			}
			
			boolean commandVoid = false;
			boolean ifStatement = false;
			boolean arrayReturn = false;
			
			// STRING and INT assign to a numbered variable, STRING_ARRAY uses Call, BOOL opens an
			// If StrComp, and VOID gets no prefix and, below, no parentheses.
			switch (command.getReturnType()) {
				case STRING:
					scriptBuffer.append("str" + strint + " = ");
					strint++;
					
					break;
					
				case STRING_ARRAY:
					
					scriptBuffer.append("Call ");
					arrayReturn = true;
	                break;
	                
				case BOOL:
					scriptBuffer.append("If StrComp (");
					ifStatement = true;
					strint++;
					
					break;
					
				case INT:
					scriptBuffer.append("int" + strint + " = ");
					strint++;
					
					break;
					
				case VOID:
					commandVoid = true;
					
					break;
					
				default:
					
					break;
			}
			// Setting the method name.
			scriptBuffer.append("client.");
			// "release" in any letter case maps to ReleaseDevice; every other name only has its
			// first letter capitalized.
			scriptBuffer.append(firstCharToUpper(("release".equalsIgnoreCase(command.getMethod())) ? "ReleaseDevice" : command.getMethod()));
			scriptBuffer.append(" ");
			
			if (!commandVoid){
				scriptBuffer.append("( ");
			}
			boolean isFirstArgument = true;

			for (CommandParameter parameter : command.getParameters()) {
				if (!isFirstArgument) {
					scriptBuffer.append(", ");
				}
				isFirstArgument = false;
				switch (parameter.getType()) {
				case integer: // Percentage numbers
					// A trailing percent sign is stripped and the value converted by the client,
					// so "50%" on a horizontal parameter becomes client.P2cx(50).
					if (parameter.isPercentage()){
						String param = parameter.getValue();
						if (param != null && param.endsWith("%")){
							param = param.substring(0, param.length() - 1);
						}
						if (parameter.isHorizontal()){
							scriptBuffer.append("client.P2cx(" + param + ")");
						}else{
							scriptBuffer.append("client.P2cy(" + param + ")");
						}
					} else {
						scriptBuffer.append(parameter.getValue());
					}
					break;
				
				case bool:
					scriptBuffer.append(parameter.getValue());
					
					break;
					
				// Any other type is quoted, with escapeString given the double quote to escape.
				default:
					scriptBuffer.append("\"");
					scriptBuffer.append(parameter.escapeString("\""));
					scriptBuffer.append("\"");
					
					break;
				}
			}
			if (!commandVoid){
				scriptBuffer.append(" )");
			}
			// The BOOL call's result is compared with "True", and both branches call Report; for a
			// disabled command every line of the block is commented.
			if (ifStatement) {
				scriptBuffer.append(", \"True\") = 0 Then"+ LicenseInfo.LINE_SEPARATOR);
				if (command.isEnabled()) {
					scriptBuffer.append("\tReport"+ LicenseInfo.LINE_SEPARATOR);
				} else {
					scriptBuffer.append("\t'Report"+ LicenseInfo.LINE_SEPARATOR);
				}
				scriptBuffer.append("\t'If statement"+ LicenseInfo.LINE_SEPARATOR);
				if (command.isEnabled()) {
					scriptBuffer.append("Else"+ LicenseInfo.LINE_SEPARATOR);
					scriptBuffer.append("\tReport"+ LicenseInfo.LINE_SEPARATOR);
					scriptBuffer.append("End If"+ LicenseInfo.LINE_SEPARATOR);
				} else {
					scriptBuffer.append("'Else"+ LicenseInfo.LINE_SEPARATOR);
					scriptBuffer.append("\t'Report"+ LicenseInfo.LINE_SEPARATOR);
					scriptBuffer.append("'End If"+ LicenseInfo.LINE_SEPARATOR);
				}
			} else if (arrayReturn) {
				// After Report, the array is copied into StrArr; ArraySize is the length minus one
				// because For bounds are inclusive, so a length of 3 gives indices 0 to 2.
				scriptBuffer.append(LicenseInfo.LINE_SEPARATOR + (command.isEnabled() ? "" : "'") + "Report"+ LicenseInfo.LINE_SEPARATOR);
				scriptBuffer.append((command.isEnabled() ? "" : "'") + "ArraySize = Cint (client.GetLastStringArrayLength) - 1"+ LicenseInfo.LINE_SEPARATOR);
				
				scriptBuffer.append((command.isEnabled() ? "" : "'") + "ReDim StrArr(ArraySize)"+ LicenseInfo.LINE_SEPARATOR);
				scriptBuffer.append((command.isEnabled() ? "" : "'") + "For Iterator = 0 To (ArraySize)"+ LicenseInfo.LINE_SEPARATOR);
				scriptBuffer.append((command.isEnabled() ? "" : "'") + "    StrArr(Iterator) = client.GetLastStringFromArray(Iterator)"+ LicenseInfo.LINE_SEPARATOR);
				scriptBuffer.append((command.isEnabled() ? "" : "'") + "Next"+ LicenseInfo.LINE_SEPARATOR);
			} else {
				// Every other call is followed by Report on its own line.
				if (command.isEnabled()){
					scriptBuffer.append(LicenseInfo.LINE_SEPARATOR + "Report"+ LicenseInfo.LINE_SEPARATOR);
				}else{
					scriptBuffer.append(LicenseInfo.LINE_SEPARATOR + "'Report"+ LicenseInfo.LINE_SEPARATOR);
				}
			}
		}
		scriptBuffer.append(end);
		
		return scriptBuffer.toString();
	}

	/**
	 * Null or empty names are returned unchanged; otherwise only the first character is
	 * uppercased, so "click" becomes "Click".
	 */
	public static String firstCharToUpper(String functionName) {
		if ((functionName == null) || (functionName.length() == 0)) {
			return functionName;
		} else if (functionName.length() == 1) {
			return functionName.toUpperCase();
		} else {
			return functionName.substring(0, 1).toUpperCase()
					+ functionName.substring(1);
		}
	}

	@Override
	public String name() {
		return "UFT(QTP) Vbscript";
	}
	
	@Override
	public String getDisplayName() {
		return "HP Unified Functional Testing (UFT)";
	}

	@Override
	public String getMimeType() {
		// Fixed MIME type reported for the generated script text.
		return "text/vb";
	}
}
