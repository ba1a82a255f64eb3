package com.experitest.image.deviceactions.model;

import com.experitest.device.Device;

/** A character typed on the computer keyboard while the device window has the focus. */
public class KeyboardAction extends KeyAction {
	public KeyboardAction(Device device, char ch) {
		super(device, ch);
	}
}
