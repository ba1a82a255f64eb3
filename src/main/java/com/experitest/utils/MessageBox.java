package com.experitest.utils;

/** Message boxes of the studio (see DialogRegistry). */
public final class MessageBox {
	private MessageBox() {
	}

	public static void show(String message, String title) {
		DialogRegistry.info(message, title);
	}

	public static void showError(String message, String title) {
		DialogRegistry.error(message, title);
	}
}
