package com.experitest.image.deviceactions.application;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.UninstallAction;
import com.experitest.talberen.applications.ApplicationType;

/** Takes an application of the application manager off a device (the manager's uninstall button runs it). */
public class ApplicationDeviceAction extends UninstallAction {
	public ApplicationDeviceAction(Device device, ApplicationType application) {
		super(device, application.getPackageName());
	}
}
