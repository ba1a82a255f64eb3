package com.experitest.common;

import java.io.File;

/**
 * Folders of the studio. The working folder is <code>~/.talberen</code> unless the system property
 * <code>talberen.home</code> names another; folders are created on first use.
 */
public class FileLocator {
	public static final String HOME_PROPERTY = "talberen.home";

	private FileLocator() {
	}

	private static File dir(File f) {
		if (!f.isDirectory() && !f.mkdirs()) {
			VersionInfo.getLogger(FileLocator.class).warn("cannot create folder " + f);
		}
		return f;
	}

	public static File getWorkingDir() {
		String home = System.getProperty(HOME_PROPERTY);
		return dir(home != null ? new File(home) : new File(System.getProperty("user.home"), ".talberen"));
	}

	/** Where the studio keeps its data (licence, settings, support data). */
	public static File getDataDir() {
		return getWorkingDir();
	}

	public static String getDataDirectory() {
		return getDataDir().getAbsolutePath();
	}

	public static File getAppDataDir() {
		return getDataDir();
	}

	public static File getLogsFolder() {
		return dir(new File(getWorkingDir(), "logs"));
	}

	/** Default folder of projects. */
	public static File getDefaultDirectory() {
		return dir(new File(getWorkingDir(), "projects"));
	}

	/** Installation folder (the one holding lib/): system property talberen.install.dir, else the current folder. */
	public static File getApplicationBaseDir() {
		return new File(System.getProperty("talberen.install.dir", System.getProperty("user.dir"))).getAbsoluteFile();
	}

	public static String getBaseDirectory() {
		return getApplicationBaseDir().getAbsolutePath();
	}
}
