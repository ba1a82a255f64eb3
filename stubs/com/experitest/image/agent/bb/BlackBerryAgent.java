/* Stand-in for the BlackBerry desktop agent: lists the BlackBerry phones the device scanner sees (by PIN). */
package com.experitest.image.agent.bb;

import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceScanner;
import com.experitest.device.PhoneConnection;

import java.util.ArrayList;
import java.util.List;

public class BlackBerryAgent {
	private static final BlackBerryAgent INSTANCE = new BlackBerryAgent();

	public static BlackBerryAgent getInstance() {
		return INSTANCE;
	}

	public List<String> getDevicePins() {
		List<String> pins = new ArrayList<String>();
		for (PhoneConnection p : DeviceScanner.getInstance().rescan()) {
			if (p.getPlatform() == DevicePlatform.BB) {
				pins.add(p.getSerialNumber());
			}
		}
		return pins;
	}

	/** The phone with this PIN, or null when it is not connected. */
	public PhoneConnection getPhone(String pin) {
		for (PhoneConnection p : DeviceScanner.getInstance().getPhones()) {
			if (p.getPlatform() == DevicePlatform.BB && p.getSerialNumber().equals(pin)) {
				return p;
			}
		}
		return null;
	}
}
