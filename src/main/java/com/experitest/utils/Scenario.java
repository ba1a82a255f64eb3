package com.experitest.utils;

/** Messages, errors and questions shown while the user works through a scenario (see DialogRegistry). */
public final class Scenario {
	private static final Scenario instance = new Scenario();

	public static Scenario getInstance() {
		return instance;
	}

	public void showMessage(String message) {
		DialogRegistry.info(message, "");
	}

	public static void showMessage(String message, String title) {
		DialogRegistry.info(message, title);
	}

	public static void showErrorMessage(String message, String title) {
		DialogRegistry.warning(message, title);
	}

	public static void reportError(String message, String title) {
		DialogRegistry.error(message, title);
	}

	public static boolean confirm(String message, String title) {
		return DialogRegistry.confirm(message, title);
	}
}
