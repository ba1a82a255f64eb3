package com.experitest.licenseutil;

/** Features a licence grants; device features name the platform they open. */
public enum LicenseFeature {
	ANDROID(LicensePlatform.ANDROID), IPHONE(LicensePlatform.IPHONE), BLACKBERRY(LicensePlatform.BLACKBERRY),
	WINDOWS_PHONE(LicensePlatform.WINDOWS_PHONE), C_SHARP_ADDON(null), ECLIPSE_ADDON(null), QTP_ADDON(null),
	ASIAN(null), NON_ENGLISH(null), DEVELOPER_MACHINE(null), EXECUTION_MACHINE(null), MANUAL_REPORTING(null);

	private final LicensePlatform platform;

	LicenseFeature(LicensePlatform platform) {
		this.platform = platform;
	}

	public LicensePlatform getPlatform() {
		return platform;
	}

	/** Parses a comma separated list of feature names; unknown names are skipped. */
	static java.util.Set<LicenseFeature> parse(String list) {
		java.util.Set<LicenseFeature> set = java.util.EnumSet.noneOf(LicenseFeature.class);
		if (list != null) {
			for (String name : list.split(",")) {
				try {
					set.add(valueOf(name.trim().toUpperCase()));
				} catch (IllegalArgumentException e) {
					// not a feature of this studio
				}
			}
		}
		return set;
	}
}
