package com.experitest.image.manual.multiplier;

/** The multiplier role a device window offers. */
public enum DeviceRole {
	LEADER, FOLLOWER, NO_ROLL;

	/** Path of the icon of this role (without extension). */
	public String getIconPath() {
		return "/talberen/resources/role_" + name().toLowerCase();
	}
}
