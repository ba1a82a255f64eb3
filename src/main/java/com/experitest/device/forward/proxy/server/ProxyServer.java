package com.experitest.device.forward.proxy.server;

import com.experitest.device.forward.port.PortForwardManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.apache.log4j.Logger;

/** A local HTTPS tunnel proxy (HTTP CONNECT) through which devices reach hosts the studio's computer reaches. */
public class ProxyServer {
	private static final Logger _log = Logger.getLogger(ProxyServer.class);
	private static final ProxyServer instance = new ProxyServer();
	private ServerSocket server;

	public static ProxyServer getInstance() {
		return instance;
	}

	/** Starts listening on the port (0 picks one); returns the port. */
	public synchronized int start(int port) throws IOException {
		// A second start returns the port already in use and ignores the argument.
		if (server != null) {
			return server.getLocalPort();
		}
		final ServerSocket s = new ServerSocket(port);
		server = s;
		Thread t = new Thread(() -> {
			while (!s.isClosed()) {
				try {
					// handle runs on this thread, so the next client is accepted only after this
					// one's header is read and its pipes are started.
					handle(s.accept());
				} catch (IOException e) {
					if (!s.isClosed()) {
						_log.warn("Proxy accept failed: " + e.getMessage());
					}
				}
			}
		}, "Proxy server");
		t.setDaemon(true);
		t.start();
		return s.getLocalPort();
	}

	private void handle(Socket client) throws IOException {
		InputStream in = client.getInputStream();
		StringBuilder head = new StringBuilder();
		// The header is read byte by byte until the blank line or the end of the stream. Each byte
		// becomes one char.
		for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0;) {
			head.append((char) c);
		}
		String[] first = head.toString().split("\r\n")[0].split(" ");
		OutputStream out = client.getOutputStream();
		// Anything but a CONNECT request gets 405 and is closed.
		if (first.length < 2 || !first[0].equals("CONNECT")) {
			out.write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			client.close();
			return;
		}
		String[] hp = first[1].split(":");
		Socket target = null;
		try {
			// For example, "host:8443" connects to port 8443, while "host" alone uses 443. A bad
			// port number is an IllegalArgumentException and gets the 502 below.
			target = new Socket(hp[0], hp.length > 1 ? Integer.parseInt(hp[1]) : 443);
			// The 200 is sent only after the target socket is open.
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			PortForwardManager.pipe(in, target.getOutputStream(), client, target);
			PortForwardManager.pipe(target.getInputStream(), out, target, client);
		} catch (IOException | IllegalArgumentException e) {
			_log.warn("Proxy connect failed: " + e.getMessage());
			try {
				if (target != null) {
					target.close();
				} else {
					out.write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				}
			} finally {
				client.close();
			}
		}
	}

	public synchronized boolean isRunning() {
		return server != null;
	}

	public synchronized void stop() {
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
				_log.debug("Proxy close failed: " + e.getMessage());
			}
			// Clearing the field lets start() open a new server.
			server = null;
		}
	}
}
