package com.experitest.device.keys;

import com.experitest.device.Device;
import com.experitest.image.ScreenProvider;
import java.awt.image.BufferedImage;

/** What a hardware-key button of a device needs: the device, and its screen to show after the key is pressed. */
public class DeviceKeyInfo implements ScreenProvider {
	private final Device device;

	public DeviceKeyInfo(Device device) {
		this.device = device;
	}

	public Device getDevice() {
		return device;
	}

	@Override
	public BufferedImage getScreenImage() {
		return device.getScreenImage();
	}
}
