package com.experitest.image.multiplier.core;

/** The multiplier role of a device. */
public enum MultiplierRole {
	LEADER, FOLLOWER, NO_ROLL;

	/** Path of the icon of this role (without extension). */
	public String getIconPath() {
		return "/talberen/resources/role_" + name().toLowerCase();
	}
}
