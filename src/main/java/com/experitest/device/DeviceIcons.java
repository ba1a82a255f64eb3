package com.experitest.device;

/** Paths of the device icons shown in lists and menus. */
public final class DeviceIcons {
	private DeviceIcons() {
	}

	private static String base(DevicePlatform platform) {
		return platform == null ? "unknown" : platform == DevicePlatform.IOS_APP ? "ios" : platform.name().toLowerCase();
	}

	/** The icon of a platform, for a category ("watch", "tablet") and model; {@code offline} greys it. */
	public static String getIconPath(DevicePlatform platform, Object category, String model, boolean offline) {
		DeviceCategory c = category instanceof DeviceCategory ? (DeviceCategory) category
				: category != null ? DeviceCategory.toDeviceCategory(category.toString()) : DeviceCategoryResolver.resolve(model);
		String suffix = c == null || c == DeviceCategory.PHONE ? "" : "_" + c.name().toLowerCase();
		return "/icons/devices/" + base(platform) + suffix + (offline ? "_offline" : "");
	}

	/** The icon of a platform in the add-device menus: remote, emulator, offline and simulator variants. */
	public static String iconPath(DevicePlatform platform, boolean remote, boolean emulator, boolean offline,
			boolean simulator) {
		String variant = simulator ? "_simulator" : emulator ? "_emulator" : remote ? "_remote" : "";
		return "/icons/devices/" + base(platform) + variant + (offline ? "_offline" : "");
	}
}
