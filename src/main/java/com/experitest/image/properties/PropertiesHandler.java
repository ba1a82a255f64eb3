package com.experitest.image.properties;

import com.experitest.device.Device;

/** The device whose UI properties a scene shows (the target of its properties dialog). */
public class PropertiesHandler {
	private final Device target;

	public PropertiesHandler(Device target) {
		this.target = target;
	}

	public Device getTarget() {
		return target;
	}
}
