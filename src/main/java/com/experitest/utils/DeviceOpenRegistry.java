package com.experitest.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Whether opening a device (by serial number) may go on; cancelling an open sets it to false. */
public final class DeviceOpenRegistry {
	private static final Map<String, Boolean> opening = new ConcurrentHashMap<>();

	private DeviceOpenRegistry() {
	}

	public static void setOpening(String serial, boolean allowed) {
		if (serial != null) {
			opening.put(serial, allowed);
		}
	}

	/** null when no open of this device was started. */
	public static Boolean isOpening(String serial) {
		return serial == null ? null : opening.get(serial);
	}
}
