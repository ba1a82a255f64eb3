package com.experitest.device;

import com.experitest.common.FileLocator;
import java.io.File;

/** Which applications run on which devices. */
public final class PlatformCompatibility {
	private PlatformCompatibility() {
	}

	/** An app runs on its own platform; iOS apps run on iOS devices of either kind. */
	public static boolean isCompatible(DevicePlatform device, DevicePlatform app) {
		if (device == null || app == null) {
			return false;
		}
		return device == app || (device.isIos() && app.isIos());
	}

	/** Where the studio keeps application files: {@code <dataDir>/apps}. */
	public static File getAppsDirectory() {
		File dir = new File(FileLocator.getDataDir(), "apps");
		dir.mkdirs();
		return dir;
	}
}
