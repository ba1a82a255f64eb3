package com.experitest.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The device monitors, one per serial number. */
public class MonitorManager {
	private static final MonitorManager instance = new MonitorManager();
	private final Map<String, DeviceMonitor> monitors = new ConcurrentHashMap<>();
	private volatile boolean manualMode;

	public static MonitorManager getInstance() {
		return instance;
	}

	public DeviceMonitor getMonitor(String serial) {
		return monitors.computeIfAbsent(serial, DeviceMonitor::new);
	}

	/** In manual mode the monitors sample every second (a person watches), otherwise every five seconds. */
	public void setManualMode(boolean manualMode) {
		this.manualMode = manualMode;
		for (DeviceMonitor m : monitors.values()) {
			m.setPeriod(manualMode ? 1000 : 5000);
		}
	}

	public boolean isManualMode() {
		return manualMode;
	}

	public void stopAll() {
		for (DeviceMonitor m : monitors.values()) {
			m.stop();
		}
	}
}
