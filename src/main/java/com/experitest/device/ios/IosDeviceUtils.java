package com.experitest.device.ios;

import com.experitest.device.Device;
import com.experitest.device.DeviceElement;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceScanner;
import com.experitest.device.PhoneConnection;
import com.experitest.image.agent.iphone.iosbridge.IosBridgeClient;
import org.apache.log4j.Logger;

/** Finds the phone link of an iOS device by serial number and turns on its automation modes. */
public final class IosDeviceUtils {
	private static final Logger _log = Logger.getLogger(IosDeviceUtils.class);

	private IosDeviceUtils() {
	}

	/** The connected iOS phone with this serial: of a registered device, over USB or on the iOS bridge. */
	public static PhoneConnection requirePhone(String serialNumber) {
		Device d = DeviceManager.getInstance().getDevice(serialNumber);
		PhoneConnection phone = d != null && d.getDeviceInfo().getSerialNumber().equals(serialNumber) ? d.getPhone() : null;
		if (phone == null) {
			java.util.List<PhoneConnection> all = new java.util.ArrayList<>(DeviceScanner.getInstance().getPhones());
			all.addAll(IosBridgeClient.getInstance().getDevices());
			for (PhoneConnection p : all) {
				if (p.getPlatform().isIos() && p.getSerialNumber().equals(serialNumber)) {
					phone = p;
				}
			}
		}
		if (phone == null || !phone.isOnline()) {
			throw new IllegalStateException("iOS device " + serialNumber + " is not connected");
		}
		return phone;
	}

	/** Turns on UI automation for the device; it must be connected. */
	public static void enableUIAutomation(String serialNumber) {
		requirePhone(serialNumber);
		Device d = DeviceManager.getInstance().getDevice(serialNumber);
		if (d instanceof DeviceElement) {
			((DeviceElement) d).setUIAutomationEnabled(true);
		}
		_log.info("UI automation enabled on " + serialNumber);
	}
}
