package com.experitest.utils;

/** Messages and error reports (see DialogRegistry). */
public final class DialogUtils {
	private DialogUtils() {
	}

	public static void showMessage(String message, String title) {
		DialogRegistry.info(message, title);
	}

	public static void reportError(String message, String title) {
		DialogRegistry.error(message, title);
	}
}
