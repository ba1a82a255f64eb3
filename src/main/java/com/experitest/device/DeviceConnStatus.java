package com.experitest.device;

/** Connectivity steps of one device. */
public class DeviceConnStatus extends ConnectivityStatus {
	private final DevicePlatform platform;

	public DeviceConnStatus(DevicePlatform platform) {
		this.platform = platform;
	}

	public DevicePlatform getPlatform() {
		return platform;
	}
}
