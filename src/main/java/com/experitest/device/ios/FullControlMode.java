package com.experitest.device.ios;

import com.experitest.device.Device;
import com.experitest.device.DeviceElement;
import com.experitest.device.DeviceManager;
import org.apache.log4j.Logger;

/** Full control (non-instrumented) mode: the studio drives the whole device rather than one instrumented app. */
public final class FullControlMode {
	private static final Logger _log = Logger.getLogger(FullControlMode.class);

	private FullControlMode() {
	}

	/** Enables the mode on the connected device with this serial number. */
	public static void enable(String serialNumber) {
		if (serialNumber == null || serialNumber.isEmpty()) {
			throw new IllegalArgumentException("No device serial number");
		}
		IosDeviceUtils.requirePhone(serialNumber);
		Device d = DeviceManager.getInstance().getDevice(serialNumber);
		if (d instanceof DeviceElement) {
			((DeviceElement) d).setNonInstrumentedMode(true);
		}
		_log.info("Full control mode enabled on " + serialNumber);
	}
}
