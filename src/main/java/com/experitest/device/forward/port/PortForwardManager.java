package com.experitest.device.forward.port;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.log4j.Logger;

/** TCP forwards from local ports to ports on devices (or their hosts), as debug and Appium sessions need them. */
public class PortForwardManager {
	private static final Logger _log = Logger.getLogger(PortForwardManager.class);
	private static final PortForwardManager instance = new PortForwardManager();
	private final Map<Integer, ServerSocket> forwarders = new ConcurrentHashMap<>();

	public static PortForwardManager getInstance() {
		return instance;
	}

	/** Forwards connections to the local port (0 picks a free one) to host:port; returns the local port. */
	public int forward(int localPort, final String host, final int port) throws IOException {
		// A port of 0 lets the system choose one. A port already in use throws here, before any
		// thread starts.
		final ServerSocket server = new ServerSocket(localPort);
		int local = server.getLocalPort();
		// The map is keyed by the port actually bound, the same one returned to the caller.
		forwarders.put(local, server);
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket in = server.accept();
					Socket out;
					try {
						// If the target cannot be reached, the accepted socket is closed and the
						// loop waits for the next connection.
						out = new Socket(host, port);
					} catch (IOException e) {
						try {
							in.close();
						} catch (IOException ce) {
							e.addSuppressed(ce);
						}
						throw e;
					}
					// Each connection gets two pipes, one per direction. When either side ends,
					// both sockets are closed.
					pipe(in.getInputStream(), out.getOutputStream(), in, out);
					pipe(out.getInputStream(), in.getOutputStream(), out, in);
				} catch (IOException e) {
					// Closing the server makes accept throw; that case ends the loop without a
					// warning.
					if (!server.isClosed()) {
						_log.warn("Forward " + local + " -> " + host + ":" + port + " failed: " + e.getMessage());
					}
				}
			}
		}, "Forward " + local);
		t.setDaemon(true);
		t.start();
		return local;
	}

	/** Copies one socket's stream to the other until either side closes, then closes both. */
	public static void pipe(InputStream from, OutputStream to, Socket a, Socket b) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[8192];
			try {
				for (int n; (n = from.read(buf)) >= 0;) {
					to.write(buf, 0, n);
					// Each chunk is flushed at once, so interactive traffic is not held back.
					to.flush();
				}
			} catch (IOException e) {
				// the other side closed
			} finally {
				try {
					a.close();
					b.close();
				} catch (IOException e) {
					// already closed
				}
			}
		}, "Pipe");
		t.setDaemon(true);
		t.start();
	}

	public int getForwarderCount() {
		return forwarders.size();
	}

	/** Closes every forward. */
	public void clearForwarders() {
		for (ServerSocket s : forwarders.values()) {
			try {
				s.close();
			} catch (IOException e) {
				_log.debug("Close failed: " + e.getMessage());
			}
		}
		forwarders.clear();
	}

	/** Closes every forward on exit. */
	public void releaseAll() {
		clearForwarders();
	}
}
