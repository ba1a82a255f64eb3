package com.experitest.device.display;

import com.experitest.device.Device;

/** Told when a device's phone link goes up or down. */
public interface ConnectionListener {
	void onConnectionChange(Device device, boolean connected);
}
