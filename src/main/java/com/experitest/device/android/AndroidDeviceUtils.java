package com.experitest.device.android;

/** Helpers about Android serial numbers. */
public final class AndroidDeviceUtils {
	private AndroidDeviceUtils() {
	}

	/** Serials that cheap devices share ("0123456789ABCDEF", all zeros, empty, ...), so they cannot tell devices apart. */
	public static boolean isDefaultSerialNumber(String serial) {
		if (serial == null || serial.trim().isEmpty()) {
			return true;
		}
		String s = serial.trim();
		return s.equalsIgnoreCase("0123456789ABCDEF") || s.equalsIgnoreCase("0123456789") || s.matches("0+")
				|| s.equalsIgnoreCase("unknown");
	}
}
