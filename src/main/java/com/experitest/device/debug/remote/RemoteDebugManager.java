package com.experitest.device.debug.remote;

import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;
import com.experitest.device.session.state.events.DeviceStateNotifier;

/** Which devices can be debugged remotely (from an IDE through the studio), and the set-up for it. */
public class RemoteDebugManager {
	private static final RemoteDebugManager instance = new RemoteDebugManager();
	private volatile boolean initialized;

	public static RemoteDebugManager getInstance() {
		return instance;
	}

	/** Remote debug works on Android devices. */
	public static boolean isSupport(Device device) {
		return device != null && device.getDeviceType() == DevicePlatform.ANDROID;
	}

	/** Appium sessions work on Android and iOS devices. */
	public static boolean isAppiumSupported(Device device) {
		return device != null && (device.getDeviceType() == DevicePlatform.ANDROID || device.getDeviceType().isIos());
	}

	/** Makes session changes reach the device controls. */
	public synchronized void init() {
		if (!initialized) {
			DeviceStateNotifier.getInstance();
			initialized = true;
		}
	}

	public boolean isInitialized() {
		return initialized;
	}
}
