package com.experitest.device.display;

import com.experitest.device.Device;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Watches the phone links of devices (every two seconds) and tells listeners when one changes. */
public enum ConnectionMonitor {
	INSTANCE;

	private static final class Watch {
		final Device device;
		final ConnectionListener listener;
		boolean connected;

		Watch(Device device, ConnectionListener listener) {
			this.device = device;
			this.listener = listener;
			this.connected = false; // the first check tells a new listener that a device is connected
		}
	}

	private final Map<String, Watch> watches = new ConcurrentHashMap<>();
	private Thread thread;

	public synchronized void addListener(Device device, String key, ConnectionListener listener) {
		watches.put(key, new Watch(device, listener));
		if (thread == null) {
			thread = new Thread(this::run, "Connection monitor");
			thread.setDaemon(true);
			thread.start();
		}
	}

	public void removeListener(Device device, String key) {
		watches.remove(key);
	}

	/** Checks every watched device once and reports changes. */
	public void check() {
		for (Watch w : watches.values()) {
			boolean now = w.device.isConnected();
			if (now != w.connected) {
				w.connected = now;
				w.listener.onConnectionChange(w.device, now);
			}
		}
	}

	private void run() {
		while (true) {
			try {
				Thread.sleep(2000);
				check();
			} catch (InterruptedException e) {
				return;
			} catch (RuntimeException e) {
				org.apache.log4j.Logger.getLogger(ConnectionMonitor.class).warn("Connection check failed", e);
			}
		}
	}
}
