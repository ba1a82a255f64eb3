package com.experitest.utils;

import java.util.Locale;

/** The operating system the studio runs on. */
public final class OsUtils {
	private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);

	private OsUtils() {
	}

	public static boolean isWindows() {
		return OS.startsWith("windows");
	}

	public static boolean isOsx() {
		return OS.startsWith("mac");
	}

	public static boolean isLinux() {
		return OS.startsWith("linux");
	}
}
