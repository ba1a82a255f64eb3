package com.experitest.device;

/** An application that can be installed on a device. */
public interface InstallableApplication {
	/**
	 * The version is plain text; nothing here checks its format.
	 */
	String getVersion();
}
