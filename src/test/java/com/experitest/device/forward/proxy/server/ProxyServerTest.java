package com.experitest.device.forward.proxy.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The tunnel proxy answers a CONNECT it cannot open with 502 and goes on serving. */
class ProxyServerTest {

	@Test
	void connectToABadPortIsRefusedAndTheProxyStillServes() throws Exception {
		// Port 0 lets the proxy take a free port; start returns it.
		int port = ProxyServer.getInstance().start(0);
		// The listening target accepts the tunnel through its backlog without any accept() call.
		try (ServerSocket target = new ServerSocket(0)) {
			// 99999 is above 65535, so no connection can be opened.
			assertEquals("HTTP/1.1 502 Bad Gateway", connect(port, "localhost:99999"));
			assertEquals("HTTP/1.1 200 Connection established", connect(port, "localhost:" + target.getLocalPort()));
		} finally {
			// Stopped in finally so the shared instance does not keep running after a failure.
			ProxyServer.getInstance().stop();
		}
	}

	/** Sends a CONNECT through the proxy and returns its status line ("no reply" when none comes in 10 s). */
	private static String connect(int proxyPort, String hostPort) throws IOException {
		try (Socket s = new Socket("localhost", proxyPort)) {
			// The timeout makes a silent proxy fail the assertion instead of hanging the test.
			s.setSoTimeout(10000);
			s.getOutputStream().write(("CONNECT " + hostPort + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			// Only the status line is read.
			return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine();
		} catch (SocketTimeoutException e) {
			return "no reply";
		}
	}
}
