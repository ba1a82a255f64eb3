package com.experitest.utils;

/** Checks on devices by serial number. */
public final class SerialUtils {
	private SerialUtils() {
	}

	/** TRUE while the open of the device was started and not cancelled, FALSE after a cancel, null if never opened. */
	public static Boolean isOpeningAllowed(String serial) {
		return DeviceOpenRegistry.isOpening(serial);
	}
}
