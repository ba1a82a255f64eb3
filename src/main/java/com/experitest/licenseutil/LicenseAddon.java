package com.experitest.licenseutil;

/** IDE add-ons a licence may include (they share names with their features). */
public enum LicenseAddon {
	C_SHARP_ADDON, ECLIPSE_ADDON, QTP_ADDON;

	LicenseFeature toFeature() {
		return LicenseFeature.valueOf(name());
	}
}
