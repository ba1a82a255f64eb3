package com.experitest.utils;

/** Tells the user about results and errors (see DialogRegistry). */
public final class UserNotifier {
	private static final UserNotifier instance = new UserNotifier();

	public static UserNotifier getInstance() {
		return instance;
	}

	public static void showInfo(String message, String title) {
		DialogRegistry.info(message, title);
	}

	public static void showWarning(String message, String title) {
		DialogRegistry.warning(message, title);
	}

	public static void reportError(String message, String title) {
		DialogRegistry.error(message, title);
	}
}
