/* Stand-in for the BlackBerry agent's device: a BlackBerry known by its PIN, reached through the phone the
   BlackBerry agent finds with that PIN (none unless a simulated BlackBerry is connected). */
package com.experitest.image.agent.bb;

import com.experitest.device.DeviceInfo;
import com.experitest.device.DevicePlatform;

public class BlackBerryDevice extends DefaultDevice {
	public static final String PASSWORD_KEY_PREFIX = "blackberry.password.";

	public BlackBerryDevice(String pin, String password) {
		super(new DeviceInfo("BlackBerry " + pin, pin, DevicePlatform.BB), BlackBerryAgent.getInstance().getPhone(pin));
		if (phone != null && password != null && !password.isEmpty()) {
			phone.type(password);
			_log.info("Unlocked " + getDeviceInfo() + " with its password");
		}
	}

	/** The reflection window of the device is no longer open. */
	public boolean isClosed() {
		return getStatus() != com.experitest.device.DeviceStatus.Open;
	}
}
