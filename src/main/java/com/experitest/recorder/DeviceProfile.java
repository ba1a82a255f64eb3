package com.experitest.recorder;

import com.experitest.talberen.model.SessionOriginator;

/** How a captured screen is examined: the size of the pixel block the scene magnifier shows. */
public class DeviceProfile {
	private final SessionOriginator originator;
	private final int width, height;

	private DeviceProfile(SessionOriginator originator, int width, int height) {
		this.originator = originator;
		this.width = width;
		this.height = height;
	}

	public static DeviceProfile forScreen(SessionOriginator originator, int width, int height) {
		return new DeviceProfile(originator, width, height);
	}

	/** About 1/60 of the longer side, at least 8 pixels; desktop windows use 8. */
	public int getBlockSize() {
		if (originator == SessionOriginator.WINDOW || originator == SessionOriginator.CLIPBOARD)
			return 8;
		return Math.max(8, Math.max(width, height) / 60);
	}
}
