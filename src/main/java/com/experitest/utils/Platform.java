package com.experitest.utils;

/** What the studio's platform allows. */
public final class Platform {
	private Platform() {
	}

	public static boolean isWindows() {
		return OsUtils.isWindows();
	}

	public static boolean isOsx() {
		return OsUtils.isOsx();
	}

	/** A Windows desktop (not a Windows server: those have no device drivers for phones). */
	public static boolean isWindowsDesktop() {
		return isWindows() && !System.getProperty("os.name", "").toLowerCase().contains("server");
	}

	/** Importing signing identities from the system keychain needs macOS. */
	public static boolean supportsNativeImport() {
		return isOsx();
	}

	/** The mouse disturber keeps a Mac awake; off elsewhere and when -Dtalberen.macDisturbance=false. */
	public static boolean isMacDisturbanceDisabled() {
		return !isOsx() || "false".equalsIgnoreCase(System.getProperty("talberen.macDisturbance"));
	}
}
