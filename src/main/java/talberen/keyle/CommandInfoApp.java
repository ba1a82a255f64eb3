/*
 * The "info" command prints the IPA path given by -app, then passes the parsed command name and
 * that path to the iOS instrumentation entry point.
 */
package talberen.keyle;

import com.experitest.device.instrumentation.ios.IosInstrumentation;

@com.beust.jcommander.Parameters(commandDescription = "Shows info of iOS IPA File")
public class CommandInfoApp extends Command {

	@com.beust.jcommander.Parameter(names = "-app", description = "Path to iOS app IPA File", required = true)
	public String ipa;

	/* (non-Javadoc)
	 * @see talberen.keyle.Command#act()
	 */
	@Override
	public void act() {
        System.out.println("IPA file path: " + ipa);
        // The first argument is the command name registered in parseParamas, "info", and the IPA
        // path follows it.
        IosInstrumentation.main(new String[]{commander.getParsedCommand(), ipa});
	}
	
	/* (non-Javadoc)
	 * @see talberen.keyle.Command#getFailureString()
	 */
	@Override
	public String getFailureString() {
		return "Failed to read info from " + ipa;
	}

	@Override
	public void parseParamas() {
		commander.addCommand("info", this);
		commander.parse(getArgs());
	}

    @Override
    public void validateParamas() {
        validateIpaFile(ipa);
    }


}
