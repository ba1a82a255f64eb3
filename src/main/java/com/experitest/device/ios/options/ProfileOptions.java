package com.experitest.device.ios.options;

/** How a provisioning profile is installed: iOS 9 and later want the developer profile trusted on the device. */
public enum ProfileOptions {
	/**
	 * Declaration order fixes the ordinals: DEFAULT is 0, IOS9_PROFILE is 1.
	 */
	DEFAULT, IOS9_PROFILE
}
