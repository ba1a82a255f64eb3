/*
 * The release command: JCommander builds it from flags, or the list constructor builds it from URI
 * query pairs, and toCommandString renders it back to a cloudmanual URI for UriSchemaInvoker to
 * launch.
 */
package talberen;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

@Parameters(commandDescription = "Release a device from the cloud")
class ReleaseCommand extends CloudCommand {

    @Parameter(names = "-cleanup", description = "start cleanup operation")
    public Boolean cleanup = false;

    public ReleaseCommand(String prefix) {
        super(CommandType.RELEASE, prefix);
    }

    /**
     * Pair names match exactly and case-sensitively; unknown names are ignored, and a repeated
     * name overrides the earlier one. A bare cleanup pair turns cleanup on whatever its value, and
     * a non-numeric t falls back to 240.
     */
    public ReleaseCommand(String prefix, List<NameValuePair> params) {
        super(CommandType.RELEASE, prefix);
        for (Iterator it = params.iterator(); it.hasNext();) {
            NameValuePair param = (NameValuePair) it.next();
            String val = param.getValue();
            if ("id".equals(param.getName())) {
                this.deviceId = val;
            } else if ("cleanup".equals(param.getName())) {
                this.cleanup = true;
            } else if ("t".equals(param.getName())) {
                this.timeoutSeconds = parseIntOrDefault(val, 240);
            } else if ("rport".equals(param.getName())) {
                this.returnPort = parseIntOrDefault(param.getValue(), null);
            }
        }
    }

    @Override
    public String toString() {
        return String.format("device-id=%s cleanup=%s timeout(seconds)=%d", deviceId, cleanup.toString(), timeoutSeconds);
    }

    @Override
    public String toCommandString() {
        StringBuilder b = new StringBuilder(prefix);
        b.append("command=" + CommandType.RELEASE);
        b.append(";id=" + deviceId);
        if (cleanup) {
            b.append(";cleanup");
        }
        b.append(";t=" + timeoutSeconds);
        // The default returnPort of -1 leaves rport out.
        if (returnPort > 0) {
            b.append(";rport=" + returnPort);
        }
        return b.toString();
    }
}
