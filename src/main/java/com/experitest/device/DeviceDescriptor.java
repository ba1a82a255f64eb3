package com.experitest.device;

/** The description of a device the user is about to add or open (name, serial number, platform). */
public class DeviceDescriptor extends DeviceInfo {
	public DeviceDescriptor(String name, String serialNumber, DevicePlatform platform) {
		super(name, serialNumber, platform);
	}
}
