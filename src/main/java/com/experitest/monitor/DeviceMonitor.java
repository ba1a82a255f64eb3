package com.experitest.monitor;

import com.experitest.device.Device;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.log4j.Logger;

/** Samples one device's processes every few seconds while it runs, and hands each sample to its listeners. */
public class DeviceMonitor {
	private static final Logger _log = Logger.getLogger(DeviceMonitor.class);
	private final String serial;
	private final List<SampleListener> listeners = new CopyOnWriteArrayList<>();
	private volatile Thread thread;
	private volatile long periodMs = 5000;

	DeviceMonitor(String serial) {
		this.serial = serial;
	}

	public String getSerial() {
		return serial;
	}

	public void addListener(SampleListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeListener(SampleListener l) {
		listeners.remove(l);
	}

	public void setPeriod(long periodMs) {
		this.periodMs = Math.max(500, periodMs);
	}

	public boolean isRunning() {
		return thread != null;
	}

	/** Takes one sample now from the device's phone. */
	public DeviceMonitorSample sample(Device device) {
		String top = device.getPhone() != null ? device.getPhone().getProcesses() : "";
		DeviceMonitorSample s = DeviceMonitorSample.parseTop(top, new Date());
		for (SampleListener l : listeners) {
			l.onNewSample(s);
		}
		return s;
	}

	public synchronized void start(final Device device) {
		if (thread != null) {
			return;
		}
		thread = new Thread(() -> {
			while (thread == Thread.currentThread()) {
				try {
					if (device.isConnected()) {
						sample(device);
					}
					Thread.sleep(periodMs);
				} catch (InterruptedException e) {
					return;
				} catch (RuntimeException e) {
					_log.warn("Monitor of " + serial + " failed: " + e.getMessage());
				}
			}
		}, "Monitor " + serial);
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop() {
		Thread t = thread;
		thread = null;
		if (t != null) {
			t.interrupt();
		}
	}
}
