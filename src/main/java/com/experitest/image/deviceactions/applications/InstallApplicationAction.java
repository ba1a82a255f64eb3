package com.experitest.image.deviceactions.applications;

import com.experitest.device.Device;

/** Installs an application of the application manager on a device. */
public class InstallApplicationAction extends com.experitest.image.deviceactions.actions.InstallApplicationAction {
	public InstallApplicationAction(Device device, Object application) {
		super(device, application);
	}
}
