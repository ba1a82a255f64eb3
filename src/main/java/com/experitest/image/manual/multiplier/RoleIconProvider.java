package com.experitest.image.manual.multiplier;

/** Icons of the multiplier roles. */
public class RoleIconProvider {
	private static final RoleIconProvider INSTANCE = new RoleIconProvider();

	public static RoleIconProvider getInstance() {
		return INSTANCE;
	}

	public String getIconPath(DeviceRole role) {
		return role.getIconPath();
	}
}
