package com.experitest.image.execution.multiplier;

/** How a device takes part in the multiplier. */
public enum MultiplierMode {
	LEADER, FOLLOWER, NO_ROLL;

	/** Path of the icon of this role (without extension). */
	public String getIconPath() {
		return "/talberen/resources/role_" + name().toLowerCase();
	}
}
