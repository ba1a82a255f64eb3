package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

/** Device action that clears the data of an application. */
public class ClearAppDataAction extends DeviceAction implements com.experitest.image.deviceactions.model.SimpleAction {
	private final String packageName;

	public ClearAppDataAction(Device device, String packageName) {
		super(device, DeviceActionType.ClearAppData);
		this.packageName = packageName;
	}

	@Override
	protected void execute() {
		if (!phone().clearData(packageName)) {
			throw new IllegalStateException("Could not clear the data of " + packageName);
		}
	}
}
