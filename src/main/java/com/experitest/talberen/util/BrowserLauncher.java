package com.experitest.talberen.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.util.Locale;

import org.apache.log4j.Logger;

/** Opens a URL in the system browser (Desktop API, else the platform's open command). */
public class BrowserLauncher {
	private static final Logger log = Logger.getLogger(BrowserLauncher.class);

	public static void openURL(String url) throws IOException {
		log.info("Opening " + url);
		URI uri = URI.create(url.trim().replace(" ", "%20"));
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(uri);
			return;
		}
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		String[] cmd;
		if (os.contains("win")) {
			cmd = new String[] { "rundll32", "url.dll,FileProtocolHandler", uri.toString() };
		} else if (os.contains("mac")) {
			cmd = new String[] { "open", uri.toString() };
		} else {
			cmd = new String[] { "xdg-open", uri.toString() };
		}
		new ProcessBuilder(cmd).inheritIO().start();
	}
}
