/* Stand-in for the Appium agent's session capabilities and their defaults. */
package com.experitest.image.agent.appium;

public enum AppiumCapability {
	INSTRUMENT_APP(Boolean.TRUE), DONT_STOP_APP_ON_RESET(Boolean.FALSE);

	public final Object defaultVal;

	AppiumCapability(Object defaultVal) {
		this.defaultVal = defaultVal;
	}
}
