package com.experitest.device;

import com.experitest.device.dump.DumpElement;

/** Picks the attribute that best names a UI element (its id, then its accessibility label, then its text). */
public class DeviceLookup {
	private static final DeviceLookup instance = new DeviceLookup();
	private static final String[] KEYS = { "resource-id", "id", "accessibilityLabel", "name", "content-desc", "text" };

	public static DeviceLookup getInstance() {
		return instance;
	}

	public String getIdentifier(DumpElement element) {
		if (element == null) {
			return null;
		}
		for (String k : KEYS) {
			String v = element.getPropertyValue(k);
			if (v != null && !v.trim().isEmpty()) {
				return v.contains("/") && k.equals("resource-id") ? v.substring(v.lastIndexOf('/') + 1) : v;
			}
		}
		return null;
	}
}
