package com.experitest.device.debug.mode;

/** The studio's debug state: no session, a debug session, or an Appium session. */
public enum DebugMode {
	NON, DEBUG, APPIUM
}
