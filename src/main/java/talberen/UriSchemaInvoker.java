/*
 * Sends a CloudCommand to the local application by launching its cloudmanual URI, then waits for
 * the exit code to come back over a socket. The order matters: the receiver binds a port, that
 * port goes into the command before the URI is rendered, the receiver thread starts, and only then
 * is the URI opened and the thread joined with the command's timeout.
 */
package talberen;

import com.experitest.utils.OsUtils;

import java.io.IOException;

import lombok.SneakyThrows;

public class UriSchemaInvoker {

    /**
     * SneakyThrows lets the checked Exceptions below leave invoke without a throws clause.
     */
    @SneakyThrows
    public static CliExitCode invoke(CloudCommand command) {
        if (command == null) {
            throw new Exception("Failed to send uri schema result, command is null");
        }

        ResponseReceiver responseReceiver = new ResponseReceiver(command.verbose);
        if (responseReceiver.getPort() == null) {
            throw new Exception("Failed to send uri schema result, return port not available");
        }
        command.returnPort = responseReceiver.getPort();
        String commandString = command.toCommandString();
        if (command.verbose) {
            System.out.println("invoking uri: " + commandString);
        }

        responseReceiver.start();

        ProcessBuilder b;
        // macOS opens the URI with open; every other system goes through Windows cmd /c start.
        if (OsUtils.isOsx()) {
            b = new ProcessBuilder("open", commandString);
        } else {
            b = new ProcessBuilder("cmd", "/c", "start", commandString);
        }

        try {
            b.start();
        } catch (IOException e) {
            throw new Exception("Failed to execute uri schema command", e);
        }

        try {
            // A 240-second timeout waits up to 240000 ms; if no reply has arrived by then, the
            // result is ERR_TIMEOUT.
            responseReceiver.join(command.timeoutSeconds * 1000);
            if (command.verbose) {
                System.out.println();
            }
        } catch (InterruptedException e) {
            throw new Exception("Failed to wait timeout", e);
        }

        if (!responseReceiver.hasResponded()) {
            return CliExitCode.ERR_TIMEOUT;
        }
        return CliExitCode.find(responseReceiver.getExitCode());
    }
}
