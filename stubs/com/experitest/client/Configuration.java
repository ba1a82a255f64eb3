/* Stand-in for the automation client's connection settings: where the local agent listens. */
package com.experitest.client;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Configuration {
	private final String host = "127.0.0.1";
	private int port = 8889;

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/** The configured port if an agent answers there, else -1. */
	public int getAvailableAgentPort() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(host, port), 1000);
			return port;
		} catch (IOException e) {
			return -1;
		}
	}
}
