package com.experitest.image.model.roll;

/** Icons of the multiplier roles in the device list. */
public class RollIcons {
	private static final RollIcons INSTANCE = new RollIcons();

	public static RollIcons getInstance() {
		return INSTANCE;
	}

	public String getIconPath(RollType type) {
		return type.getIconPath();
	}
}
