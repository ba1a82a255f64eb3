package com.experitest.recorder;

import com.experitest.talberen.model.SessionOriginator;

/** How a captured screen is searched for elements: the seed block at the mouse and the sizes an element may have. */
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

	public int getMinWidth() {
		return getBlockSize();
	}

	public int getMinHeight() {
		return getBlockSize();
	}

	/** An element covers at most three quarters of the screen. */
	public int getMaxWidth() {
		return Math.max(getBlockSize(), width * 3 / 4);
	}

	public int getMaxHeight() {
		return Math.max(getBlockSize(), height * 3 / 4);
	}
}
