package com.experitest.device.ios;

import com.experitest.device.AgentMode;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import java.io.IOException;
import org.apache.log4j.Logger;

/** Starts the studio's agent on an iOS device (by serial number). */
public class IosDeviceController {
	private static final Logger _log = Logger.getLogger(IosDeviceController.class);
	private final String serialNumber;

	private IosDeviceController(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public static IosDeviceController getInstance(String serialNumber) {
		return new IosDeviceController(serialNumber);
	}

	/** Launches the agent app the mode needs; false when the device is unknown, offline or lacks the app. */
	public boolean startAgent(AgentMode mode) {
		Device d = DeviceManager.getInstance().getDevice(serialNumber);
		if (d == null || !d.isConnected() || mode.getBundleId() == null) {
			return false;
		}
		try {
			d.launch(mode.getBundleId());
			return true;
		} catch (IOException | RuntimeException e) {
			_log.info("Agent not started on " + serialNumber + ": " + e.getMessage());
			return false;
		}
	}
}
