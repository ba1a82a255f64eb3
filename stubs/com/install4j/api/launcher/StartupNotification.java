/* Stand-in for the install4j launcher API (see README, "Stand-ins"). install4j hands the arguments of a second
 * launch (a URI from the command-line tool) to the running instance. Here the running studio listens on a
 * local socket whose port is written to <java.io.tmpdir>/talberen-startup.port; deliver() sends one line of
 * parameters there, and each registered listener gets it through startupPerformed. */
package com.install4j.api.launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class StartupNotification {

	public interface Listener {
		void startupPerformed(String parameters);
	}

	private static final Logger log = Logger.getLogger(StartupNotification.class);
	private static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private static ServerSocket server;

	public static File getPortFile() {
		return new File(System.getProperty("java.io.tmpdir"), "talberen-startup.port");
	}

	public static synchronized void registerStartupListener(Listener listener) {
		listeners.add(listener);
		if (server == null) {
			try {
				server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
				Files.write(getPortFile().toPath(), String.valueOf(server.getLocalPort()).getBytes(StandardCharsets.UTF_8));
				Thread t = new Thread(StartupNotification::serve, "StartupNotification");
				t.setDaemon(true);
				t.start();
			} catch (Exception e) {
				log.warn("Cannot listen for startup notifications", e);
			}
		}
	}

	public static void removeStartupListener(Listener listener) {
		listeners.remove(listener);
	}

	/** Hands the parameters to every listener of this process. */
	public static void fireStartup(String parameters) {
		for (Listener l : listeners) {
			try {
				l.startupPerformed(parameters);
			} catch (RuntimeException e) {
				log.error("Startup listener failed", e);
			}
		}
	}

	/** Sends the parameters to the running instance; false if no instance listens. */
	public static boolean deliver(String parameters) {
		File f = getPortFile();
		if (!f.isFile()) {
			return false;
		}
		try {
			int port = Integer.parseInt(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim());
			try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port);
					Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
				w.write(parameters.replace('\n', ' ') + "\n");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The launcher started a second time with a URI (see stubs/bin/cmd): hands it to the running instance. */
	public static void main(String[] args) {
		if (args.length == 0 || !deliver(String.join(" ", args))) {
			System.err.println("No running instance listens (" + getPortFile() + ")");
			System.exit(1);
		}
	}

	private static void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept();
					BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
				String line = r.readLine();
				if (line != null) {
					final String parameters = line;
					new Thread(() -> fireStartup(parameters), "StartupNotification-handler").start();
				}
			} catch (Exception e) {
				log.debug("Startup notification failed", e);
			}
		}
	}
}
