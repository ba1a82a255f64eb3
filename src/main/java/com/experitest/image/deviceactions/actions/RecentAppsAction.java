package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

/** Opens the device's recent-applications screen. */
public class RecentAppsAction extends DeviceAction implements com.experitest.image.deviceactions.model.SimpleAction {
	public RecentAppsAction(Device device) {
		super(device, DeviceActionType.RecentApps);
	}

	@Override
	protected void execute() {
		phone().sendKey("RECENT_APPS");
	}
}
