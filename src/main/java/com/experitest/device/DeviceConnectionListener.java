package com.experitest.device;

import com.experitest.image.agent.iphone.iosbridge.IosBridgeConnection;

/** Told when an iOS bridge (a Mac that hosts iOS devices) connects or disconnects. */
public interface DeviceConnectionListener {
	void deviceConnected(IosBridgeConnection bridge);

	void deviceDisconnected(IosBridgeConnection bridge);
}
