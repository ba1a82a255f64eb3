package com.experitest.device;

/** Makes the screen for a kind of device. */
public interface DeviceScreenFactory {
	Class<? extends DeviceScreen> getScreenClass();

	DeviceScreen createScreen(Device device);
}
