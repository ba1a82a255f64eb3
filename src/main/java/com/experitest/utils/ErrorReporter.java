package com.experitest.utils;

/** Reports errors to the user (see DialogRegistry). */
public final class ErrorReporter {
	private static final ErrorReporter instance = new ErrorReporter();

	public static ErrorReporter getInstance() {
		return instance;
	}

	public static void reportError(String message, String title) {
		DialogRegistry.error(message, title);
	}
}
