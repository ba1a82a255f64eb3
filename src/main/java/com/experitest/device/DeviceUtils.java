package com.experitest.device;

/** Small helpers about devices. */
public final class DeviceUtils {
	private DeviceUtils() {
	}

	/** The same object, or the same serial number. */
	public static boolean isSameDevice(Device a, Device b) {
		if (a == b) {
			return true;
		}
		return a != null && b != null && a.getDeviceInfo().getSerialNumber().equals(b.getDeviceInfo().getSerialNumber());
	}
}
