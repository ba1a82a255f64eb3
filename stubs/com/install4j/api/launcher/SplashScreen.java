/* Stand-in for the install4j launcher API (see README, "Stand-ins"): with no install4j launcher there is no
 * splash screen, so there is nothing to write to or hide; messages go to the log and the calls report that. */
package com.install4j.api.launcher;

import org.apache.log4j.Logger;

public class SplashScreen {

	private static final Logger log = Logger.getLogger(SplashScreen.class);
	private static volatile boolean hidden;
	private static volatile String lastMessage;

	public static class ConnectionException extends Exception {
		public ConnectionException(String message) {
			super(message);
		}
	}

	public static boolean isVisible() {
		return false;
	}

	public static void writeMessage(String message) throws ConnectionException {
		lastMessage = message;
		log.info("Startup: " + message);
		if (hidden) {
			throw new ConnectionException("Splash screen already hidden");
		}
	}

	public static void hide() throws ConnectionException {
		if (hidden) {
			throw new ConnectionException("Splash screen already hidden");
		}
		hidden = true;
	}

	public static String getLastMessage() {
		return lastMessage;
	}
}
