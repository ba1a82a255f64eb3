package com.experitest.talberen.appium;

import com.experitest.image.agent.appium.AppiumCapabilities;
import com.experitest.talberen.applications.ApplicationType;

/** Told when the Appium capabilities of an application change. */
public interface CapabilityListener {
	void onCapabilityChanged(ApplicationType application, AppiumCapabilities capabilities);
}
