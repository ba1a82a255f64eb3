/*
 * Holds the state shared by the reserve and release commands. JCommander fills the annotated
 * fields from command-line flags, or subclasses fill them from URI query pairs, and
 * toCommandString renders the command for sending. returnPort stays -1 until UriSchemaInvoker sets
 * it.
 */
package talberen;

import com.beust.jcommander.Parameter;

public class CloudCommand {

    protected CommandType commandType = null;
    protected int returnPort = -1;
    protected String prefix = "";
    @Parameter(names = "-v", description = "verbose")
    public boolean verbose = false;
    @Parameter(names = "-t", description = "timeout of the command")
    public int timeoutSeconds = 240;
    @Parameter(names = "-id", description = "device id", required = true)
    public String deviceId;

    public CloudCommand(CommandType commandType, String prefix) {
        this.commandType = commandType;
        this.prefix = prefix;
    }

    public int getReturnPort() {
        return returnPort;
    }

    /**
     * Returns def whenever val is not a decimal int, so both "abc" and null yield def.
     */
    protected int parseIntOrDefault(String val, Integer def) {
        try {
            return Integer.parseInt(val);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Subclasses override this to build the URI form; here it only falls back to toString.
     */
    public String toCommandString() {
        return this.toString();
    }

}
