/* Stand-in for the Windows Phone agent (also WpAgent): reports the Windows Phones the device scanner finds,
   once the studio has enabled and started the Windows Phone agent (WPDevice.initialize). */
package com.experitest.image.agent.wp;

import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceScanner;
import com.experitest.device.PhoneConnection;
import com.experitest.device.wp.messages.WPDeviceListMsg;
import com.experitest.device.wp.messages.WPDeviceMsg;

import java.util.ArrayList;
import java.util.List;

public class WPDeviceManager {
	private static final WPDeviceManager INSTANCE = new WPDeviceManager();

	public static WPDeviceManager getInstance() {
		return INSTANCE;
	}

	public WPDeviceListMsg getDeviceList() {
		if (!WPDevice.isInitialized()) {
			throw new IllegalStateException("The Windows Phone agent is not running");
		}
		List<WPDeviceMsg> list = new ArrayList<WPDeviceMsg>();
		for (PhoneConnection p : DeviceScanner.getInstance().rescan()) {
			if (p.getPlatform() == DevicePlatform.WP8) {
				list.add(new WPDeviceMsg(p.getSerialNumber(), p.getProperties().get("model"),
						"true".equals(p.getProperties().get("emulator"))));
			}
		}
		return new WPDeviceListMsg(list.toArray(new WPDeviceMsg[0]));
	}

	/** The phone with this serial number, or null when it is not connected. */
	public PhoneConnection getPhone(String serialNumber) {
		for (PhoneConnection p : DeviceScanner.getInstance().getPhones()) {
			if (p.getPlatform() == DevicePlatform.WP8 && p.getSerialNumber().equals(serialNumber)) {
				return p;
			}
		}
		return null;
	}
}
