package com.experitest.device.control;

import com.experitest.device.Device;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Which devices the user controls at the moment (a scene window of the device is open and in front). */
public final class DeviceControl {
	private static final Set<Object> active = Collections.newSetFromMap(new WeakHashMap<>());

	private DeviceControl() {
	}

	/** Marks the target (a device, or what a scene was captured from) as controlled or not. */
	public static synchronized void setActive(Object target, boolean isActive) {
		if (target == null) {
			return;
		}
		if (isActive) {
			active.add(target);
		} else {
			active.remove(target);
		}
	}

	public static synchronized boolean isActive(Device device) {
		return active.contains(device);
	}
}
