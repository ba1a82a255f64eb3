package com.experitest.device;

import com.experitest.common.FileLocator;
import java.io.File;

/** Folders for files taken from devices. */
public final class DeviceFiles {
	private DeviceFiles() {
	}

	/** {@code <dataDir>/tmp/device}, made when missing. */
	public static File getTempDirectory() {
		File dir = new File(new File(FileLocator.getDataDir(), "tmp"), "device");
		dir.mkdirs();
		return dir;
	}
}
