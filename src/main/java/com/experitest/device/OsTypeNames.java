package com.experitest.device;

/** The operating system names shown for platforms. */
public final class OsTypeNames {
	private OsTypeNames() {
	}

	public static String getName(DevicePlatform platform) {
		if (platform == null) {
			return DevicePlatform.UNKNOWN.getDisplayName();
		}
		switch (platform) {
		case IOS:
		case IOS_APP:
			return "iOS";
		case WP8:
			return "Windows Phone 8";
		default:
			return platform.getDisplayName();
		}
	}
}
