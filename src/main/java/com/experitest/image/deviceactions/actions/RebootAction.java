package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.DeviceActionManager;

/** Reboots the device. */
public class RebootAction extends DeviceAction implements com.experitest.image.deviceactions.model.SimpleAction {
	public RebootAction(Device device) {
		super(device, DeviceActionType.Reboot);
	}

	/** True if a reboot of this device is queued or running. */
	public static boolean rebootQueued(Device device) {
		for (DeviceAction a : DeviceActionManager.INSTANCE.getPendingActions()) {
			if (a instanceof RebootAction && a.getDevice() == device) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void execute() throws InterruptedException {
		device.reboot(0);
	}
}
