package com.experitest.device;

/** Optional abilities of a device that the studio shows buttons for. */
public enum DeviceCapability {
	LOCATION, AUDIO, CAMERA, REBOOT, SHAKE
}
