package com.experitest.device.debug.mode;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.session.mode.SessionMode;
import com.experitest.device.session.mode.SessionModeManager;

/** Debug sessions of devices (Android and iOS alike), kept by the {@link SessionModeManager}. */
public class DebugModeManager {
	private static final DebugModeManager instance = new DebugModeManager();

	public static DebugModeManager getInstance() {
		return instance;
	}

	private static SessionModeManager sessions() {
		return SessionModeManager.getInstance();
	}

	/** The current mode of the studio. */
	public DebugMode getMode() {
		SessionMode m = sessions().getMode();
		return m == null ? DebugMode.NON : m == SessionMode.DEBUG ? DebugMode.DEBUG : DebugMode.APPIUM;
	}

	public boolean isMode(DebugMode mode) {
		return getMode() == mode;
	}

	public boolean isDebugging(Device device) {
		return sessions().isActive(device, SessionMode.DEBUG);
	}

	/** By serial number (or name). */
	public boolean isDebugging(String deviceId) {
		Device d = DeviceManager.getInstance().getDevice(deviceId);
		return d != null && isDebugging(d);
	}

	public boolean isInDebugMode(String deviceId) {
		return isDebugging(deviceId);
	}

	public boolean isUnderDebug(Device device) {
		return isDebugging(device) || isAppiumRunning(device);
	}

	public boolean isAppiumRunning(Device device) {
		return sessions().isActive(device, SessionMode.APPIUM);
	}

	public void startMode(Device device, DebugMode mode) {
		if (mode == DebugMode.NON) {
			stopDebug();
		} else {
			sessions().startMode(device, mode == DebugMode.DEBUG ? SessionMode.DEBUG : SessionMode.APPIUM);
		}
	}

	public void startDebug(Device device) {
		startMode(device, DebugMode.DEBUG);
	}

	public void startDebug(Device device, DebugMode mode) {
		startMode(device, mode);
	}

	public void stopDebug() {
		sessions().stopMode();
	}
}
