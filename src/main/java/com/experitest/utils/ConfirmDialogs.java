package com.experitest.utils;

/** Yes/no questions (see DialogRegistry). */
public final class ConfirmDialogs {
	private ConfirmDialogs() {
	}

	public static boolean askConfirm(String message, String title) {
		return DialogRegistry.confirm(message, title);
	}
}
