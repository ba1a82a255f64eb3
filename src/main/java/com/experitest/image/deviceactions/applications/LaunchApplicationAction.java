package com.experitest.image.deviceactions.applications;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.DeviceActionType;
import com.experitest.image.deviceactions.model.SimpleAction;

/** Starts an application on a device; the application's text is its package or bundle id. */
public class LaunchApplicationAction extends DeviceAction implements SimpleAction {
	private final Object application;

	public LaunchApplicationAction(Device device, Object application) {
		super(device, DeviceActionType.LaunchApplication);
		this.application = application;
	}

	@Override
	protected void execute() throws java.io.IOException {
		device.launch(String.valueOf(application));
	}
}
