package com.experitest.image;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

/** Finds the target (a connected device) a script step names as its application. */
public class ApplicationRegistry {
	private static final ApplicationRegistry INSTANCE = new ApplicationRegistry();

	public static ApplicationRegistry getInstance() {
		return INSTANCE;
	}

	/** The device with this name, or null. */
	public ApplicationTarget find(String name) {
		if (name == null) {
			return null;
		}
		Device d = DeviceManager.getInstance().findDeviceByName(name);
		return d instanceof ApplicationTarget ? (ApplicationTarget) d : null;
	}
}
