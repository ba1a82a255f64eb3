package com.experitest.utils;

/** Information messages (see DialogRegistry). */
public final class MessageDialogs {
	private MessageDialogs() {
	}

	public static void showMessage(String message, String title) {
		DialogRegistry.info(message, title);
	}
}
