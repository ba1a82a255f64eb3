package com.experitest.image.deviceactions.actions;

import com.experitest.talberen.applications.ApplicationType;
import java.io.File;

import com.experitest.device.Device;

/** Installs an application file on the device. The application is a File, a path, or a registered application (its file). */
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
		Object file = application instanceof ApplicationType ? ((ApplicationType) application).getFile() : application;
		String path = file instanceof File ? ((File) file).getAbsolutePath() : String.valueOf(file);
		installedId = device.installApplication(path, false);
	}
}
