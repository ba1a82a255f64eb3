package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

/** Device action that feeds an image to the device camera. */
public class SimulateCaptureAction extends DeviceAction implements com.experitest.image.deviceactions.model.SimpleAction {
	private final String file;

	public SimulateCaptureAction(Device device, String file) {
		super(device, DeviceActionType.SimulateCapture);
		this.file = file;
	}

	@Override
	protected void execute() {
		shell("camera-inject " + file);
	}
}
