package com.experitest.device;

/** Tells the form factor of a device from its model name. */
public final class DeviceCategoryResolver {
	private DeviceCategoryResolver() {
	}

	public static DeviceCategory resolve(String model) {
		if (model == null) {
			return null;
		}
		String m = model.toLowerCase();
		if (m.contains("watch") || m.contains("wear") || m.matches(".*\\bgear\\b.*")) {
			return DeviceCategory.WATCH;
		}
		if (m.contains(" tv") || m.startsWith("tv") || m.contains("android tv")) {
			return DeviceCategory.TV;
		}
		if (m.contains("tab") || m.contains("ipad") || m.contains("pad")) {
			return DeviceCategory.TABLET;
		}
		return DeviceCategory.PHONE;
	}
}
