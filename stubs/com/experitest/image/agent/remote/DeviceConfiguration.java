/* Stand-in for the cloud server's device record, as the reservation helpers configure a local device from it (see Device). */
package com.experitest.image.agent.remote;

import com.experitest.device.DeviceInfo;

public interface DeviceConfiguration extends RemoteDevice {
	String getDeviceName();

	DeviceInfo getDeviceDetails();

	Object getRemoteData();

	Boolean getAudioSupport();

	String getNotes();
}
