package com.experitest.talberen;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/** Logs unexpected errors and keeps the last ones for the support data; shows user-facing errors. */
public class ErrorReporter {
	private static final Logger log = Logger.getLogger(ErrorReporter.class);
	private static final int MAX_KEPT = 50;
	private static ErrorReporter instance;
	private final List<Throwable> recent = new ArrayList<Throwable>();

	public static synchronized ErrorReporter getInstance() {
		if (instance == null) {
			instance = new ErrorReporter();
		}
		return instance;
	}

	public void report(Throwable t) {
		log.error(t.getMessage(), t);
		synchronized (recent) {
			recent.add(t);
			if (recent.size() > MAX_KEPT) {
				recent.remove(0);
			}
		}
	}

	public List<Throwable> getRecent() {
		synchronized (recent) {
			return Collections.unmodifiableList(new ArrayList<Throwable>(recent));
		}
	}

	/** Logs an error message and shows it to the user (only logged when there is no display). */
	public static void reportError(final String message, final String title) {
		log.error(title + ": " + message);
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
			}
		});
	}
}
