package com.experitest.image.agent.cloudserver;

import com.experitest.device.DeviceInfo;

/** Told when the studio logs into or out of a cloud server and when it reserves or releases a cloud device. */
public interface CloudServerListener {
	void cloudServerAdded(String address, CloudServer server);

	void cloudServerRemoved(String address, CloudServer server);

	void cloudServerDeviceReserved(DeviceInfo device);

	void cloudServerDeviceReleased(DeviceInfo device);
}
