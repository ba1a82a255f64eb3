package com.experitest.image.model.roll;

/** The multiplier role shown in the device list. */
public enum RollType {
	LEADER, FOLLOWER, NO_ROLL;

	/** Path of the icon of this role (without extension). */
	public String getIconPath() {
		return "/talberen/resources/role_" + name().toLowerCase();
	}
}
