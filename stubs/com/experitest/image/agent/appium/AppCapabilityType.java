/* Stand-in for the Appium agent's per-application capabilities (also called AppCapability). */
package com.experitest.image.agent.appium;

public enum AppCapabilityType {
	URL(""), INSTRUMENT(Boolean.TRUE), NO_RESET(Boolean.FALSE), INSTALL(Boolean.TRUE);

	public final Object defaultVal;

	AppCapabilityType(Object defaultVal) {
		this.defaultVal = defaultVal;
	}
}
