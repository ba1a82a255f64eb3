/* Stand-in for the local agent process: listens on the agent port (127.0.0.1; the studio's setting agent.port) and
   runs the commands that automation clients send on a Controller of its own (also called AgentManager/AgentSettings/AgentController). */
package com.experitest.image.agent;

import com.experitest.client.Client;
import com.experitest.talberen.model.AppContext2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class AgentService {
	private static final Logger log = Logger.getLogger(AgentService.class);
	private static final AgentService INSTANCE = new AgentService();

	private int agentPort = AppContext2.getInstance().getAgentPort();
	private final boolean enabled = !Boolean.getBoolean("agent.disabled");
	private ServerSocket server;
	private String lastError;
	private int clients;

	public static AgentService getInstance() {
		return INSTANCE;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public synchronized boolean isRunning() {
		return server != null && !server.isClosed();
	}

	public synchronized int getAgentPort() {
		return agentPort;
	}

	public synchronized void setAgentPort(int port) {
		if (port == agentPort) {
			return;
		}
		boolean wasRunning = isRunning();
		stopAgent();
		agentPort = port;
		// the port chosen now is the studio's setting, over the run's system property
		System.clearProperty("agent.port");
		AppContext2.getInstance().getSettings().setProperty("agent.port", String.valueOf(port));
		if (wasRunning) {
			startAgent();
		}
	}

	public synchronized String getStatusText() {
		if (!enabled) {
			return "Disabled";
		}
		if (isRunning()) {
			return "Running (port " + agentPort + ", " + clients + " client" + (clients == 1 ? "" : "s") + ")";
		}
		return lastError == null ? "Stopped" : "Stopped: " + lastError;
	}

	public synchronized void startAgent() {
		if (!enabled || isRunning()) {
			return;
		}
		try {
			final ServerSocket ss = new ServerSocket(agentPort, 50, InetAddress.getLoopbackAddress());
			server = ss;
			lastError = null;
			Thread t = new Thread("agent:" + agentPort) {
				@Override
				public void run() {
					accept(ss);
				}
			};
			t.setDaemon(true);
			t.start();
			log.info("Agent listening on port " + agentPort);
		} catch (IOException e) {
			lastError = e.getMessage();
			log.warn("Agent cannot listen on port " + agentPort + ": " + e.getMessage());
		}
	}

	public synchronized void stopAgent() {
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
				log.debug("close: " + e.getMessage());
			}
			server = null;
			log.info("Agent stopped");
		}
	}

	private void accept(ServerSocket ss) {
		while (!ss.isClosed()) {
			try {
				final Socket s = ss.accept();
				Thread t = new Thread("agent client " + s.getPort()) {
					@Override
					public void run() {
						serve(s);
					}
				};
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!ss.isClosed()) {
					log.warn("accept: " + e.getMessage());
				}
			}
		}
	}

	private void serve(Socket s) {
		synchronized (this) {
			clients++;
		}
		Controller controller = new Controller("clientID:" + s.getPort());
		try (Socket socket = s;
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] req = Client.decodeRequest(line);
				int from = req.length > 1 && req[1].startsWith("session=") ? 2 : 1;
				out.write(Client.encode(controller.invoke(req[0], Arrays.copyOfRange(req, from, req.length))) + "\n");
				out.flush();
			}
		} catch (IOException e) {
			log.debug("client gone: " + e.getMessage());
		} finally {
			synchronized (this) {
				clients--;
			}
		}
	}
}
