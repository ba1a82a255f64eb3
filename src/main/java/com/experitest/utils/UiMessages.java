package com.experitest.utils;

/** Information messages (see DialogRegistry). */
public final class UiMessages {
	private UiMessages() {
	}

	public static void showMessage(String message, String title) {
		DialogRegistry.info(message, title);
	}
}
