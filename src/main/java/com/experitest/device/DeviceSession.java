package com.experitest.device;

import com.experitest.monitor.DeviceMonitor;
import com.experitest.monitor.MonitorManager;

/** The monitoring session of an open device: while started, its monitor samples the phone. */
public class DeviceSession {
	private final Device device;

	DeviceSession(Device device) {
		this.device = device;
	}

	private DeviceMonitor monitor() {
		return MonitorManager.getInstance().getMonitor(device.getDeviceInfo().getSerialNumber());
	}

	public void start() {
		DeviceMonitor m = monitor();
		m.setPeriod(MonitorManager.getInstance().isManualMode() ? 1000 : 5000);
		m.start(device);
	}

	public void stop() {
		monitor().stop();
	}

	public boolean isStarted() {
		return monitor().isRunning();
	}
}
