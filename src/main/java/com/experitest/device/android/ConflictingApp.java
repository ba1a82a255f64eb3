package com.experitest.device.android;

/** Host software known to take the USB link of Android phones away from adb. */
public enum ConflictingApp {
	KIES("Samsung Kies", "kies"), HTC_SYNC("HTC Sync Manager", "htcsync"), SMART_SWITCH("Samsung Smart Switch", "smartswitch"),
	PC_SUITE("Nokia PC Suite", "pcsuite");

	private final String appName;
	private final String processName;

	ConflictingApp(String appName, String processName) {
		this.appName = appName;
		this.processName = processName;
	}

	public String getAppName() {
		return appName;
	}

	/** True when the command line of a process belongs to this software. */
	public boolean matches(String command) {
		return command.toLowerCase().replace(" ", "").contains(processName);
	}
}
