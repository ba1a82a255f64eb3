package com.experitest.device.session.mode;

import com.experitest.device.Device;

/** Told when a device enters or leaves a debug or Appium session. */
public interface SessionModeListener {
	void onModeStarted(Device device, SessionMode mode);

	void onModeStopped(Device device, SessionMode mode);
}
