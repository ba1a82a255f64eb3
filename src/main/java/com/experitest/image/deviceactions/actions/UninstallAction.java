package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

/** Device action that uninstalls an application. */
public class UninstallAction extends DeviceAction implements com.experitest.image.deviceactions.model.SimpleAction {
	private final String packageName;

	public UninstallAction(Device device, String packageName) {
		super(device, DeviceActionType.Uninstall);
		this.packageName = packageName;
	}

	@Override
	protected void execute() {
		if (!device.uninstallApplication(packageName, false)) {
			throw new IllegalStateException("Could not uninstall " + packageName);
		}
	}
}
