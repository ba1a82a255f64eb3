package com.experitest.device;

/** The kinds of device the studio drives; each names the licence feature that opens it. */
public enum DevicePlatform {
	ANDROID("Android", "ANDROID"), IOS("iOS", "IPHONE"), IOS_APP("iOS (app)", "IPHONE"), WP8("Windows Phone", "WINDOWS_PHONE"),
	BB("BlackBerry", "BLACKBERRY"), UNKNOWN("Unknown", ""), WINDOWS("Windows", "WINDOWS"), VNC("VNC", "VNC");

	private final String displayName;
	private final String licenseFeature;

	DevicePlatform(String displayName, String licenseFeature) {
		this.displayName = displayName;
		this.licenseFeature = licenseFeature;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getLicenseFeature() {
		return licenseFeature;
	}

	public boolean isIos() {
		return this == IOS || this == IOS_APP;
	}

	public static DevicePlatform fromName(String name) {
		for (DevicePlatform p : values()) {
			if (p.name().equalsIgnoreCase(name) || p.displayName.equalsIgnoreCase(name)) {
				return p;
			}
		}
		return UNKNOWN;
	}
}
