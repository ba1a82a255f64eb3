package com.experitest.talberen.model;

import com.experitest.device.DeviceInfo;

import java.awt.image.BufferedImage;

/** A screen captured from a device: the device it came from and its image. */
public class ScreenCapture {
	private final DeviceInfo device;
	private final BufferedImage image;

	public ScreenCapture(DeviceInfo device, BufferedImage image) {
		this.device = device;
		this.image = image;
	}

	public DeviceInfo getDevice() {
		return device;
	}

	public BufferedImage getImage() {
		return image;
	}
}
