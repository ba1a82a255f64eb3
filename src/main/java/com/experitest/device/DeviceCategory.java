package com.experitest.device;

/** Form factor of a device. */
public enum DeviceCategory {
	PHONE, TABLET, WATCH, TV;

	public static DeviceCategory toDeviceCategory(String name) {
		if (name != null) {
			for (DeviceCategory c : values()) {
				if (c.name().equalsIgnoreCase(name.trim())) {
					return c;
				}
			}
		}
		return PHONE;
	}
}
