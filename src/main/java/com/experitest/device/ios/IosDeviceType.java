package com.experitest.device.ios;

/** Kinds of iOS device, shown by their display names. */
public enum IosDeviceType {
	IPHONE("iPhone"), IPAD("iPad"), IPOD("iPod"), APPLE_TV("Apple TV"), APPLE_WATCH("Apple Watch");

	private final String displayName;

	IosDeviceType(String displayName) {
		this.displayName = displayName;
	}

	/** The type for a display name, enum name or simulator device type ("iPhone 8" is an iPhone); iPhone if none fits. */
	public static IosDeviceType convert(String text) {
		if (text != null) {
			String t = text.replace("com.apple.CoreSimulator.SimDeviceType.", "").replace('-', ' ').trim();
			for (IosDeviceType type : values()) {
				if (type.name().equalsIgnoreCase(t) || t.toLowerCase().startsWith(type.displayName.toLowerCase())) {
					return type;
				}
			}
		}
		return IPHONE;
	}

	/** The name the type is shown (and chosen) under. */
	public static String getIosType(IosDeviceType type) {
		return type == null ? IPHONE.displayName : type.displayName;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
