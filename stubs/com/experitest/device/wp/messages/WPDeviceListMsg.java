/* Stand-in for the Windows Phone agent's device-list message. */
package com.experitest.device.wp.messages;

public class WPDeviceListMsg {
	private final WPDeviceMsg[] devices;

	public WPDeviceListMsg(WPDeviceMsg[] devices) {
		this.devices = devices;
	}

	public WPDeviceMsg[] getDevices() {
		return devices;
	}
}
