/* Stand-in for the Appium agent's capability set of one application (see AppiumManager). */
package com.experitest.image.agent.appium;

import java.util.EnumMap;
import java.util.Map;

public class AppiumCapabilities {
	private final Map<AppCapabilityType, Object> values = new EnumMap<AppCapabilityType, Object>(AppCapabilityType.class);

	/** The value, or the capability's default when none was set. */
	public Object get(AppCapabilityType type) {
		return values.containsKey(type) ? values.get(type) : type.defaultVal;
	}

	public void set(AppCapabilityType type, Object value) {
		values.put(type, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (AppCapabilityType t : AppCapabilityType.values()) {
			sb.append(sb.length() == 0 ? "" : ", ").append(t.name().toLowerCase()).append('=').append(get(t));
		}
		return sb.toString();
	}
}
