/*
 * The reserve command: JCommander builds it from flags, or the list constructor builds it from URI
 * query pairs, and toCommandString renders it back to a cloudmanual URI for UriSchemaInvoker to
 * launch. Beyond the base fields it carries a reservation length in minutes and the appium flag.
 */
package talberen;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

@Parameters(commandDescription = "Reserve a device from the cloud")
class ReserveCommand extends CloudCommand {

    /**
     * Defaults to the server's reservation hours times 60.
     */
    @Parameter(names = "-d", description = "duration of reservation")
    public int durationMinutes = CommandParser.defaultDuration;
    @Parameter(names = "-appium", description = "start remote debug with appium")
    public Boolean appium = false;

    public ReserveCommand(String prefix) {
        super(CommandType.RESERVE, prefix);
    }

    /**
     * Pair names match exactly and case-sensitively; unknown names are ignored, and a repeated
     * name overrides the earlier one. A bare appium pair turns appium on whatever its value, a
     * non-numeric t falls back to 240, and a non-numeric d falls back to the default duration.
     */
    public ReserveCommand(String prefix, List<NameValuePair> params) {
        super(CommandType.RESERVE, prefix);
        for (Iterator it = params.iterator(); it.hasNext();) {
            NameValuePair param = (NameValuePair) it.next();
            String val = param.getValue();
            if ("id".equals(param.getName())) {
                this.deviceId = val;
            } else if ("appium".equals(param.getName())) {
                this.appium = true;
            } else if ("t".equals(param.getName())) {
                this.timeoutSeconds = parseIntOrDefault(val, 240);
            } else if ("d".equals(param.getName())) {
                this.durationMinutes = parseIntOrDefault(val, CommandParser.defaultDuration);
            } else if ("rport".equals(param.getName())) {
                this.returnPort = parseIntOrDefault(param.getValue(), null);
            }
        }
    }

    @Override
    public String toString() {
        return String.format("device-id=%s duration(minutes)=%d appium=%s timeout(seconds)=%d", deviceId, durationMinutes, appium.toString(), timeoutSeconds);
    }

    @Override
    public String toCommandString() {
        StringBuilder b = new StringBuilder(prefix);
        b.append("command=" + CommandType.RESERVE);
        b.append(";id=" + deviceId);
        b.append(";d=" + durationMinutes);
        if (appium) {
            b.append(";appium");
        }
        b.append(";t=" + timeoutSeconds);
        // The default returnPort of -1 leaves rport out.
        if (returnPort > 0) {
            b.append(";rport=" + returnPort);
        }
        return b.toString();
    }
}
