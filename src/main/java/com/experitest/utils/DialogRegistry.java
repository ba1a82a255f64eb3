package com.experitest.utils;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Holds the registered {@link DialogHandler} and shows messages through it. Without a handler
 * (before the GUI starts, or headless) messages go to JOptionPane, or only to the log when there is no display.
 */
public final class DialogRegistry {
	private static final Logger log = Logger.getLogger(DialogRegistry.class);
	private static volatile DialogHandler handler;

	private DialogRegistry() {
	}

	public static void register(DialogHandler h) {
		handler = h;
	}

	public static DialogHandler getHandler() {
		return handler;
	}

	private static boolean noDisplay() {
		return GraphicsEnvironment.isHeadless();
	}

	public static void info(String message, String title) {
		log.info(title + ": " + message);
		if (handler != null) {
			handler.showInfoAuto(message, title);
		} else if (!noDisplay()) {
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public static void warning(String message, String title) {
		log.warn(title + ": " + message);
		if (handler != null) {
			handler.showErrorAuto(message, title);
		} else if (!noDisplay()) {
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.WARNING_MESSAGE);
		}
	}

	public static void error(String message, String title) {
		log.error(title + ": " + message);
		if (handler != null) {
			handler.reportError(String.valueOf(message), title);
		} else if (!noDisplay()) {
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Asks a yes/no question; without a display the answer is no. */
	public static boolean confirm(String message, String title) {
		if (handler != null) {
			return handler.askConfirm(message, title);
		}
		if (noDisplay()) {
			log.warn(title + ": " + message + " -> no (no display)");
			return false;
		}
		return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}
}
