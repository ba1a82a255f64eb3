/*
 * A one-shot listener thread that waits for the launched application to report back an exit code.
 * The constructor binds a server socket on a free port; run accepts one connection, reads one line
 * and parses it as an int, and the caller reads the result after joining the thread.
 */
package talberen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

class ResponseReceiver extends Thread {

    private ServerSocket serverSocket;
    private int exitCode = Integer.MIN_VALUE;
    private boolean responded = false;
    private boolean verbose = false;

    public ResponseReceiver(boolean verbose) {
        try {
            this.verbose = verbose;
            // Port 0 asks the system for any free port; if binding fails, the socket stays null
            // and getPort returns null.
            serverSocket = new ServerSocket(0);
        } catch (Exception e) {
            serverSocket = null;
        }
    }

    public Integer getPort() {
        return (serverSocket == null) ? null : serverSocket.getLocalPort();
    }

    @Override
    public void run() {
        try {
            if (verbose) {
                System.out.print("waiting for response...");
            }
            Socket clientSocket = serverSocket.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
            String data = in.readLine().trim();
            // responded is set before parsing, so a non-numeric reply still counts as a response
            // while exitCode stays Integer.MIN_VALUE.
            responded = true;
            exitCode = Integer.parseInt(data);
            if (verbose) {
                System.out.print("received[code=" + exitCode + "]");
            }
        } catch (Exception e) {
            System.err.print("Failed to read response: " + e.getMessage());
        }
    }

    public boolean hasResponded() {
        return responded;
    }

    public int getExitCode() {
        return exitCode;
    }
}
