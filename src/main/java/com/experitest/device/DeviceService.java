package com.experitest.device;

import org.apache.log4j.Logger;

/** Keeps the device list in step with the connected phones: a background scan every few seconds. */
public final class DeviceService {
	private static final Logger _log = Logger.getLogger(DeviceService.class);
	private static Thread thread;
	private static volatile long periodMs = 5000;

	private static final DeviceService instance = new DeviceService();

	private DeviceService() {
	}

	public static DeviceService getInstance() {
		return instance;
	}

	/** The installed simulators that are not in the device list yet. */
	public java.util.List<com.experitest.ios.simulator.SimulatorInfo> getSimulators() {
		java.util.List<com.experitest.ios.simulator.SimulatorInfo> list = DeviceManager.getInstance().getSimulatorControl().getSimulators();
		list.removeIf(s -> DeviceManager.getInstance().getDevice(s.getSerialNumber()) != null);
		return list;
	}

	public static synchronized void init() {
		if (thread != null) {
			return;
		}
		thread = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					DeviceManager.getInstance().rescan();
					Thread.sleep(periodMs);
				} catch (InterruptedException e) {
					return;
				} catch (RuntimeException e) {
					_log.warn("Device scan failed: " + e.getMessage());
				}
			}
		}, "Device service");
		thread.setDaemon(true);
		thread.start();
	}

	public static synchronized void shutdown() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public static void setPeriod(long ms) {
		periodMs = Math.max(500, ms);
	}
}
