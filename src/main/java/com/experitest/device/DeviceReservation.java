package com.experitest.device;

/** The steps of reserving and opening a device (licence, reservation, injector, screen), kept for the status table. */
public class DeviceReservation extends DeviceConnStatus {
	public DeviceReservation(DevicePlatform platform) {
		super(platform);
	}
}
