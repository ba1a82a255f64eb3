package com.experitest.device;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The studio's screens for each kind of device (the classes of {@code talberen.devicescreen}); each screen class
 * has a constructor that takes its device.
 */
public class StudioDeviceHandler {
	private final Map<String, String> screens = new LinkedHashMap<>();

	public StudioDeviceHandler() {
		screens.put("com.experitest.device.ios.IosSimulatorDevice", "talberen.devicescreen.IosSimulatorScreen");
		screens.put("com.experitest.device.AndroidDevice", "talberen.devicescreen.AndroidDeviceScreen");
		screens.put("com.experitest.device.IosDevice", "talberen.devicescreen.IphoneDeviceScreen");
		screens.put("com.experitest.image.agent.wp.WPDevice", "talberen.devicescreen.WpDeviceScreen");
		screens.put("com.experitest.image.agent.bb.DefaultDevice", "talberen.devicescreen.DefaultDeviceScreen");
	}

	public void register(String deviceClass, String screenClass) {
		screens.put(deviceClass, screenClass);
	}

	/** Makes the screen for the device: the one registered for its class or the nearest superclass. */
	public DeviceScreen createScreen(Device device) {
		for (Class<?> c = device.getClass(); c != null; c = c.getSuperclass()) {
			String screen = screens.get(c.getName());
			if (screen == null) {
				continue;
			}
			try {
				Class<?> sc = Class.forName(screen);
				for (Constructor<?> k : sc.getConstructors()) {
					if (k.getParameterCount() == 1 && k.getParameterTypes()[0].isInstance(device)) {
						return (DeviceScreen) k.newInstance(device);
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot make the screen " + screen + " for " + device, e);
			}
		}
		throw new IllegalStateException("No screen for devices of type " + device.getDeviceType().getDisplayName());
	}
}
