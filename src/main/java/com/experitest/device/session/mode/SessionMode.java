package com.experitest.device.session.mode;

/** Kinds of session a device can be in besides plain use: a debug session or an Appium session. */
public enum SessionMode {
	DEBUG, APPIUM
}
