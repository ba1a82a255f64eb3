package com.experitest.utils;

import java.io.File;

/** Checks for outside software the studio works with. */
public final class EnvironmentUtils {
	private EnvironmentUtils() {
	}

	/** BlackBerry Desktop Software (Windows) in Program Files. */
	public static boolean isBlackBerryDesktopInstalled() {
		if (!OsUtils.isWindows()) {
			return false;
		}
		for (String env : new String[] { "ProgramFiles", "ProgramFiles(x86)" }) {
			String dir = System.getenv(env);
			if (dir != null && new File(dir, "Research In Motion\\BlackBerry Desktop").isDirectory()) {
				return true;
			}
		}
		return false;
	}
}
