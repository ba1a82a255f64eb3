package com.experitest.utils;

/** Error reports (see DialogRegistry). */
public final class DialogNotifier {
	private DialogNotifier() {
	}

	public static void reportError(String message, String title) {
		DialogRegistry.error(message, title);
	}
}
