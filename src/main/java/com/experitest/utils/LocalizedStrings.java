package com.experitest.utils;

/** Static-import friendly access to the studio's {@link Messages}. */
public final class LocalizedStrings {
	private LocalizedStrings() {
	}

	public static String getString(String key, Object... args) {
		return Messages.getString(key, args);
	}

	public static String[] getStringArray(String key) {
		return Messages.getStringArray(key);
	}
}
