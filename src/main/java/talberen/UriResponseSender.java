package talberen;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;

class UriResponseSender extends Thread {
    private Socket socket;
    private Logger mLog = Logger.getLogger(UriResponseSender.class);
    private int responseCode;

    /**
     * SneakyThrows lets a failed connection throw its IOException from the constructor, so no
     * thread object exists when the port refuses.
     */
    @SneakyThrows
    public UriResponseSender(int port, int responseCode) {
        this.responseCode = responseCode;
        this.socket = new Socket("127.0.0.1", port);
    }

    @Override
    public void run() {
        try {
            DataOutputStream out = new DataOutputStream(this.socket.getOutputStream());
            // writeUTF sends a two-byte length and then the text. For example, code 200 goes out
            // as length 3 followed by "200".
            out.writeUTF(this.responseCode + "");
            out.flush();
        }
        catch (IOException ex) {
            this.mLog.error("Failed to send response", ex);
        }
        finally {
            // The socket is closed in finally, so it is released whether or not the write
            // succeeded.
            try {
                this.socket.close();
            }
            catch (IOException ex2) {
                this.mLog.error("Failed to send response of uri schema command: " + ex2.getMessage(), ex2);
            }
        }
    }
}
