/*
 * The "list-provisions" command takes no options; it passes only the parsed command name to
 * IosInstrumentation.main to list the available provisioning profiles.
 */
package talberen.keyle;

import com.beust.jcommander.Parameters;
import com.experitest.device.instrumentation.ios.IosInstrumentation;

@Parameters(commandDescription = "List Available Profiles")
public class CommandListProfiles extends Command {

	/* (non-Javadoc)
	 * @see talberen.keyle.Command#act()
	 */
	@Override
	public void act() {
        IosInstrumentation.main(new String[]{commander.getParsedCommand()});
	}

	/* (non-Javadoc)
	 * @see talberen.keyle.Command#getFailureString()
	 */
	@Override
	public String getFailureString() {
		return "Failed to get provision profile list";
	}

	@Override
	public void parseParamas() {
        commander.addCommand("list-provisions", this);
        // This object is registered under the command name before parsing, so getParsedCommand
        // returns that name in act.
        commander.parse(getArgs());		
	}

}
