package com.experitest.utils;

/** Error and warning alerts (see DialogRegistry). */
public final class Alerts {
	/**
	 * Static helpers only; never instantiated.
	 */
	private Alerts() {
	}

	public static void showError(String message, String title) {
		DialogRegistry.error(message, title);
	}

	public static void showWarning(String message, String title) {
		DialogRegistry.warning(message, title);
	}
}
