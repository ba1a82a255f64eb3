package com.experitest.device;

/** What is known of a device before it is found: its name, serial number and platform (any may be null). */
public class DeviceDescriptor {
	private final String name;
	private final String serialNumber;
	private final DevicePlatform platform;

	public DeviceDescriptor(String name, String serialNumber, DevicePlatform platform) {
		this.name = name;
		this.serialNumber = serialNumber;
		this.platform = platform;
	}

	public String getName() { return name; }
	public String getSerialNumber() { return serialNumber; }
	public DevicePlatform getPlatform() { return platform; }

	/** A new device record; an unknown serial number stays empty until the device is found. */
	public DeviceInfo toDeviceInfo() {
		DeviceInfo info = new DeviceInfo(name, serialNumber == null ? "" : serialNumber,
				platform == null ? DevicePlatform.UNKNOWN : platform);
		return info;
	}
}
