package com.experitest.image.deviceactions.actions;

import java.io.File;

import com.experitest.device.Device;

/** Installs an application file on the device. The application is a File, a path, or an object whose text is its path. */
public class InstallApplicationAction extends DeviceAction implements com.experitest.image.deviceactions.model.SimpleAction {
	private final Object application;
	private String installedId;

	public InstallApplicationAction(Device device, Object application) {
		super(device, DeviceActionType.InstallApplication);
		this.application = application;
	}

	/** The package or bundle id the device reports for the installed application. */
	public String getInstalledId() {
		return installedId;
	}

	@Override
	protected void execute() throws java.io.IOException {
		String path = application instanceof File ? ((File) application).getAbsolutePath() : String.valueOf(application);
		installedId = device.installApplication(path, false);
	}
}
