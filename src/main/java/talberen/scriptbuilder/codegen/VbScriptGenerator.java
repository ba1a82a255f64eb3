/*
 * Turns a scenario's commands into VBScript text. A Run procedure creates a client, connects to
 * the local agent port and sets the project directory, then runs one statement per command in
 * document order, each followed by a call to Report. The footer closes Run and defines Report,
 * which reads logLine, outFile and status from the client and logs a message on success or an
 * error otherwise, attaching outFile when it is set. Comment commands become VBScript comments,
 * disabled commands and their Report call are commented out, and non-void results go to numbered
 * variables.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.model.AppContext2;

import static com.experitest.licenseutil.LicenseInfo.NEWLINE;

import java.util.ArrayList;

public class VbScriptGenerator implements ScriptGenerator {

    @Override
    public String generate(ScenarioDocument document) {
        StringBuffer buffer = new StringBuffer();
        // Backslashes in the project path are doubled, as in the Ruby header, so C:\proj becomes
        // C:\\proj.
        String header = "Sub Run()" + NEWLINE +
                "  Set client = dotNET.experitestClient.VBClient.zctor()" + NEWLINE +
                "  client.Connect \"127.0.0.1\", " + AppContext2.getInstance().getAgentPort() + NEWLINE +
                "  client.SetProjectBaseDirectory \"" + AppContext2.getInstance().getProject().getProjectDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\"" + NEWLINE;
        String footer = "End Sub" + NEWLINE + NEWLINE + NEWLINE +
                "Sub Report(client)" + NEWLINE +
                "  Set logLine = client.GetResultValue (\"logLine\")" + NEWLINE +
                "  Set outFile = client.GetResultValue(\"outFile\")" + NEWLINE +
                "  Set status = client.GetResultValue(\"status\")" + NEWLINE +
                "  If StrComp (status, \"True\") = 0 then" + NEWLINE +
                "    If outFile Is Nothing Then" + NEWLINE +
                "      Call Log.Message (logLine, , 300)" + NEWLINE +
                "    else " + NEWLINE +
                "      Call Log.Message (logLine, , 300, , CStr(outFile))" + NEWLINE +
                "    end if" + NEWLINE +
                "  else " + NEWLINE +
                "    Set errorMessage = client.GetResultValue(\"errorMessage\")" + NEWLINE +
                "    If outFile Is Nothing Then" + NEWLINE +
                "      Call Log.Error (logLine, , 300)" + NEWLINE +
                "    else " + NEWLINE +
                "      Call Log.Error (logLine, , 300, ,CStr(outFile))" + NEWLINE +
                "    end if" + NEWLINE +
                "  end if" + NEWLINE +
                "End Sub" + NEWLINE;
        buffer.append(header);
        ArrayList<Command> commands = document.getCommands();
        // One counter numbers STRING, STRING_ARRAY, BOOL and INT results; unlike the Ruby
        // generator, BOOL takes a number too, so BOOL then STRING gives bool0 and str1.
        int stringIndex = 0;
        for (Command c : commands) {
            if (c.getMethod() == null) {
                continue;
            }
            // Only VOID sets this flag; such calls are written as a bare statement without
            // parentheses and arguments, while every other return type, including unlisted ones,
            // gets parentheses.
            boolean isLastIsVoid = false;
            // Comment commands use only their first parameter, skip Report and are written even
            // when disabled.
            if ("comment".equals(c.getMethod())) {
                buffer.append("  ' ");
                buffer.append(c.getParameters().get(0).getValue());
                buffer.append(NEWLINE);
                continue;
            } else {
                buffer.append("  ");
                // The apostrophe comes after the indentation, so a disabled statement stays
                // aligned with the others.
                if (!c.isEnabled()) {
                    buffer.append("'");
                }
                switch (c.getReturnType()) {
                    case STRING:
                        buffer.append("str" + stringIndex + " = ");
                        stringIndex++;
                        break;
                    case STRING_ARRAY:
                        buffer.append("strArray" + stringIndex + " = ");
                        stringIndex++;
                        break;
                    case BOOL:
                        buffer.append("bool" + stringIndex + " = ");
                        stringIndex++;
                        break;
                    case VOID:
                        isLastIsVoid = true;
                        break;
                    case INT:
                        buffer.append("int" + stringIndex + " = ");
                        stringIndex++;
                        break;
                    default:
                        break;
                }
            }
            buffer.append("client.");
            // The client method name gets an uppercase first letter, so click becomes Click.
            buffer.append(firstCharToUpper(c.getClientMethodName()));
            buffer.append(" ");
            // Non-void calls have spaces inside the parentheses, as in str0 = client.Method ( "x",
            // 5 ).
            if (!isLastIsVoid) {
                buffer.append("( ");
            }
            boolean first = true;
            for (CommandParameter p : (ArrayList<CommandParameter>) (ArrayList) c.getParameters()) {
                if (!first) {
                    buffer.append(", ");
                }
                first = false;
                switch (p.getType()) {
                    case integer:
                        // Percentages are handled as in the Ruby generator, so 50% on the y axis
                        // becomes client.p2cy(50).
                        if (p.isPercentage()) {
                            String value = p.getValue();
                            if (value != null && value.endsWith("%")) {
                                value = value.substring(0, value.length() - 1);
                            }
                            if (p.isXCoordinate()) {
                                buffer.append("client.p2cx(" + value + ")");
                            } else {
                                buffer.append("client.p2cy(" + value + ")");
                            }
                        } else {
                            buffer.append(p.getValue());
                        }
                        break;
                    case bool:
                        buffer.append(p.getValue());
                        break;
                    // Other types are quoted, with the value taken from escapeValue using a double
                    // quote as the argument.
                    default:
                        buffer.append("\"");
                        buffer.append(p.escapeValue("\""));
                        buffer.append("\"");
                        break;
                }
            }
            if (!isLastIsVoid) {
                buffer.append(" )");
            }
            // Each command is followed by its own Report call so that every step's result is
            // logged; for a disabled command that call is commented out.
            if (c.isEnabled()) {
                buffer.append(NEWLINE +  "  Report client" + NEWLINE);
            } else {
                buffer.append(NEWLINE + "  'Report client"+ NEWLINE );
            }
        }
        buffer.append(footer);
        return buffer.toString();
    }

    @Override
    public String name() {
        return "TestComplete Vbscript";
    }

    /**
     * Null and empty text come back unchanged; otherwise only the first character is uppercased,
     * so a becomes A and getText becomes GetText.
     */
    public static String firstCharToUpper(String text) {
        if (text == null || text.length()==0) {
            return text;
        } else if (text.length()==1) {
            return text.toUpperCase();
        } else {
            return text.substring(0, 1).toUpperCase() + text.substring(1);
        }
    }

    @Override
    public String getDisplayName() {
        return "SmartBear TestComplete VBScript";
    }

    @Override
    public String getMimeType() {
        return "text/vb";
    }

}
