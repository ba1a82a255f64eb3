/* Stand-in for the Windows Phone agent's device: a Windows Phone driven through its PhoneConnection
   (a simulated phone here). The static switches record how the studio set the Windows Phone agent up. */
package com.experitest.image.agent.wp;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.PhoneConnection;

import org.apache.log4j.Logger;

public class WPDevice extends ConnectedDevice {
	public static final Logger _log = Logger.getLogger(WPDevice.class);
	private static boolean localConnection;
	private static boolean windowsPhoneEnabled;
	private static boolean initialized;

	public WPDevice(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}

	public static synchronized void setLocalConnection(boolean local) {
		localConnection = local;
	}

	public static synchronized void setWindowsPhoneEnabled(boolean enabled) {
		windowsPhoneEnabled = enabled;
	}

	/** Brings the Windows Phone agent up once it is enabled; false while it is not. */
	public static synchronized boolean initialize() {
		if (windowsPhoneEnabled && !initialized) {
			initialized = true;
			_log.info("Windows Phone agent started (" + (localConnection ? "local" : "cloud") + " connection)");
		}
		return initialized;
	}

	public static synchronized boolean isInitialized() {
		return initialized;
	}
}
