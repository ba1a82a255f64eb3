package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

/** Shakes the device. */
public class ShakeDeviceAction extends DeviceAction implements com.experitest.image.deviceactions.model.SimpleAction {
	public ShakeDeviceAction(Device device) {
		super(device, DeviceActionType.Shake);
	}

	@Override
	protected void execute() {
		device.shake();
	}
}
