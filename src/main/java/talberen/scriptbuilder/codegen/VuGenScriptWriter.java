/*
 * Builds a complete LoadRunner VuGen C script from a scenario as one string. A fixed header loads
 * the client DLL, registers a failure callback, connects to the local agent and sets up reporting.
 * Then comes one ic_ call per command, followed by a footer that writes the report and releases
 * the client. appendCommands shapes each command's C statement by its return type, and
 * toCFunctionName derives the C function name from the command's method name.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.common.VersionInfo;
import com.experitest.common.log.Log;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.licenseutil.LicenseInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class VuGenScriptWriter implements ScriptGenerator {

	/**
	 * Backslashes are already doubled for use inside a C string literal, to match the working
	 * directory path, whose backslashes replaceAll doubles before the two are joined.
	 */
	private String vugenClientPath = "\\\\clients\\\\vugen\\\\";

	@Override
	public String generate(ScenarioDocument scenario) {
		StringBuffer retVal = new StringBuffer();
		// The generated Action() declares the image_client c, which every emitted call receives as
		// &c, and the shared text variable that STRING commands assign to.
		String headerTemplate = "#include \"ic_api.h\"" + LicenseInfo.NEW_LINE + LicenseInfo.NEW_LINE
				+ "/* Callback which is invoked whenever an ic_... command fails: */" + LicenseInfo.NEW_LINE + "static void exceptionCB(image_client* client) {" + LicenseInfo.NEW_LINE
				+ "    if (client->latest_result.status == IC_INTERNAL_EXCEPTION) {" + LicenseInfo.NEW_LINE
				+ "        lr_error_message (\"Internal exception of type %s was raised: %s\"," + LicenseInfo.NEW_LINE
				+ "                          client->latest_result.details.internal_exception.cause_id," + LicenseInfo.NEW_LINE
				+ "                          client->latest_result.details.internal_exception.message);" + LicenseInfo.NEW_LINE + "    }" + LicenseInfo.NEW_LINE
				+ "    /* Generates a report of this test case and releases the client so that other clients can approach the agent in the near future: */" + LicenseInfo.NEW_LINE
				+ "    /* For more information - " + com.experitest.talberen.model.AppContext2.getInstance().getHelpLink(
						"Report Of Executed Test",
						"SA")
				+ " */" + LicenseInfo.NEW_LINE + "    ic_generate_report(client, IC_TRUE);" + LicenseInfo.NEW_LINE + "    lr_abort();" + LicenseInfo.NEW_LINE + "}" + LicenseInfo.NEW_LINE + LicenseInfo.NEW_LINE
				+ "Action()" + LicenseInfo.NEW_LINE + "{" + LicenseInfo.NEW_LINE + "    image_client c = {IC_DONE, NULL, NULL};" + LicenseInfo.NEW_LINE + "    const char *text;" + LicenseInfo.NEW_LINE
				+ "    lr_load_dll(\"" + System.getProperty("user.dir").replaceAll("\\\\", "\\\\\\\\") + vugenClientPath + "imageClient_C_API.dll\");" + LicenseInfo.NEW_LINE
				+ "    /* Initilize image_client; the first argument passed into ic_init() must point to a valid memory area */" + LicenseInfo.NEW_LINE + "    ic_init(&c, \"localhost\", "
				+ com.experitest.talberen.model.AppContext2.getInstance().getAgentPort() + ", &exceptionCB);" + LicenseInfo.NEW_LINE + "    ic_set_project_base_directory(&c, \""
				+ com.experitest.talberen.model.AppContext2.getInstance().getProject().getBaseDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\");"
				+ LicenseInfo.NEW_LINE + "    ic_set_reporter(&c, \"xml\", \"reports\", \"" + scenario.getName() + "\");" + LicenseInfo.NEW_LINE;
		String footerTemplate = LicenseInfo.NEW_LINE + "    /* Generates a report of this test case. */" + LicenseInfo.NEW_LINE + "    /* For more information - "
				+ com.experitest.talberen.model.AppContext2.getInstance().getHelpLink(
						"Report Of Executed Test",
						"SA")
				+ " */" + LicenseInfo.NEW_LINE + "    ic_generate_report(&c, IC_FALSE);" + LicenseInfo.NEW_LINE
				+ "    /* Releases the client so that other clients can approach the agent in the near future. */" + LicenseInfo.NEW_LINE
				+ "    ic_release_client(&c);" + LicenseInfo.NEW_LINE + "    return 0;" + LicenseInfo.NEW_LINE + "}";

		retVal.append(headerTemplate);
		appendCommands(scenario, retVal);
		retVal.append(footerTemplate);
		return retVal.toString();
	}

	/**
	 * Appends the commands in order. index is a single counter shared by the INT, STRING and
	 * STRING_ARRAY cases, so the sequence INT, STRING, INT produces int0, text and int2.
	 */
	public static void appendCommands(ScenarioDocument scenario,
			StringBuffer retVal) {
		ArrayList<com.experitest.talberen.command.Command> commands = scenario
				.getCommands();
		int index = 0;

		for (int i = 0; i < commands.size(); i++) {
			com.experitest.talberen.command.Command command = commands.get(i);
			if ("comment".equals(command.getMethod())) {
				retVal.append("            ");
				retVal.append("/* ");
				retVal.append(command.getParameters().get(0).getValue());
				retVal.append(" */");
				retVal.append(LicenseInfo.NEW_LINE);

			} else {
				// The setup hint is written only when the very first command is a non-comment
				// command other than setDevice, setApplicationTitle or waitForDevice; a leading
				// comment suppresses it.
				if (i == 0
						&& !Arrays.asList(
								new String[] { "setDevice",
										"setApplicationTitle", "waitForDevice" })
								.contains(command.getMethod())) {
					retVal.append("    /* It is recommended to start your script with command ic_set_device():" + LicenseInfo.NEW_LINE);
					retVal.append("     ic_set_device(&c, <Device Name>); */" + LicenseInfo.NEW_LINE);
				}

				boolean elementCommand = false;
				if ("setDevice".equals(command.getMethod())
						|| "setApplicationTitle".equals(command.getMethod())) {
					elementCommand = true;
				}
				// Commands with no method produce nothing apart from the possible hint.
				if (command.getMethod() != null) {
					retVal.append("    ");
					// A disabled command is wrapped in a C block comment that opens here and
					// closes at the end of its statement.
					if (!command.isEnabled()) {
						retVal.append("/*");
					}
					boolean consequentCommand = false;
					switch (command.getReturnType()) {
						// A boolean command becomes the condition of an if block that compares the
						// call's result with IC_TRUE, with a placeholder body for the user to fill
						// in.
						case BOOL :
							retVal.append("if(");
							consequentCommand = true;
							break;

						case INT :
							retVal.append("int int"+index+" = ");
							index++;
							break;

						case STRING :
							retVal.append("text = ");
							index++;
							break;

						case STRING_ARRAY :
							retVal.append("const char **strArray"+index+" = ");
							index++;
							break;
					}

					retVal.append(toCFunctionName(command.getMethod()));
					retVal.append("(&c");

					for (CommandParameter param : command.getParameters()) {
						retVal.append(", ");
						switch (param.getType()) {
							case bool :
								// Only the exact texts false and true are mapped; any other value
								// is logged as an error, and no argument text is written for it.
								if ("false".equals(param.getValue())) {
									retVal.append("IC_FALSE");
								} else if ("true".equals(param.getValue())) {
									retVal.append("IC_TRUE");
								} else {
									Log.error(
											"Invalid parameter value for bool: "
													+ param.getValue(), VersionInfo.forClass(VuGenScriptWriter.class));
								}
								break;

							case integer :
								retVal.append(param.getValue());
								break;

							default :
								retVal.append("\"");
								retVal.append(param.getEscapedValue("\\"));
								retVal.append("\"");
								break;
						}
					}
					if (consequentCommand) {
						retVal.append(") == IC_TRUE)" + LicenseInfo.NEW_LINE);
						retVal.append("    {" + LicenseInfo.NEW_LINE);
						if (command.isEnabled()) {
							retVal.append("        /* Consequent statement */" + LicenseInfo.NEW_LINE);
						} else {
							// Inside a disabled if block the placeholder omits its slashes, since
							// a nested comment end would close the outer block comment early.
							retVal.append("        * Consequent statement *" + LicenseInfo.NEW_LINE);
						}
						if (command.isEnabled()) {
							retVal.append("    }" + LicenseInfo.NEW_LINE);
						} else {
							retVal.append("    } */" + LicenseInfo.NEW_LINE);
						}
					} else {
						retVal.append(command.isEnabled() ? ");" : "); */").append(LicenseInfo.NEW_LINE);
					}
				}
			}
		}
	}

	@Override
	public String name() {
		return "VUGen";
	}

	/**
	 * Prefixes ic_ and puts an underscore before each uppercase letter while lowercasing it, so
	 * elementSendText becomes ic_element_send_text; consecutive capitals each get their own
	 * underscore.
	 */
	public static String toCFunctionName(String methodName) {
		StringBuffer retVal = new StringBuffer("ic_");

		for (int i = 0; i < methodName.length(); i++) {
			char ch = methodName.charAt(i);
			if (Character.isUpperCase(ch)) {
				retVal.append("_");
			}
			retVal.append(Character.toLowerCase(ch));
		}
		return retVal.toString();
	}

	@Override
	public String getDisplayName() {
		return "HP LoadRunner (VUGen)";
	}

	@Override
	public String getMimeType() {
		return "text/c";
	}

}
