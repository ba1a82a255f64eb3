/* Stand-in for the Appium server that runs beside a phone: it keeps which device has a server and on which port (see README, "Stand-ins"). */
package com.experitest.device.tools.appium.server;

import com.experitest.device.Device;
import com.experitest.device.session.mode.SessionMode;
import com.experitest.device.session.mode.SessionModeManager;
import com.experitest.device.session.state.events.DeviceStateNotifier;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.log4j.Logger;

/**
 * Starts and stops the Appium (or remote debug) server of a device. Only one session runs at a time: a server
 * gets a free local port, the session is recorded with the {@link SessionModeManager}, and the controls hear of it.
 */
public class AppiumServerManager {
	private static final Logger _log = Logger.getLogger(AppiumServerManager.class);
	private static final AppiumServerManager instance = new AppiumServerManager();
	private final Map<String, Integer> ports = new ConcurrentHashMap<>();

	public static AppiumServerManager getInstance() {
		DeviceStateNotifier.getInstance();
		return instance;
	}

	private void start(Device device, SessionMode mode) {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException("No free port for the " + mode + " server: " + e.getMessage(), e);
		}
		SessionModeManager.getInstance().startMode(device, mode);
		ports.clear();
		ports.put(device.getDeviceInfo().getSerialNumber(), port);
		_log.info(mode + " server of " + device.getDeviceInfo() + " on port " + port);
	}

	private void stop(Device device, SessionMode mode) {
		if (SessionModeManager.getInstance().isActive(device, mode)) {
			SessionModeManager.getInstance().stopMode();
			ports.remove(device.getDeviceInfo().getSerialNumber());
		}
	}

	public void startAppium(Device device) {
		start(device, SessionMode.APPIUM);
	}

	public void stopAppium(Device device) {
		stop(device, SessionMode.APPIUM);
	}

	public void startDebug(Device device) {
		start(device, SessionMode.DEBUG);
	}

	public void stopDebug(Device device) {
		stop(device, SessionMode.DEBUG);
	}

	public boolean isAppiumRunning(Device device) {
		return SessionModeManager.getInstance().isActive(device, SessionMode.APPIUM);
	}

	public boolean isDebugRunning(Device device) {
		return SessionModeManager.getInstance().isActive(device, SessionMode.DEBUG);
	}

	/** The local port of the device's server; -1 when it has none. */
	public int getPort(Device device) {
		return ports.getOrDefault(device.getDeviceInfo().getSerialNumber(), -1);
	}
}
