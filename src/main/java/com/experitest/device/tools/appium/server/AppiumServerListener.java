package com.experitest.device.tools.appium.server;

/** Told when the Appium or debug server of a device (by serial number) starts or stops. */
public interface AppiumServerListener {
	void onStarted(String serialNumber);

	void onStopped(String serialNumber);
}
