package com.experitest.image.deviceactions.application;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.InstallApplicationAction;

/** Puts an application of the application manager on a device (installs it). */
public class ApplicationDeviceAction extends InstallApplicationAction {
	public ApplicationDeviceAction(Device device, Object application) {
		super(device, application);
	}
}
