package com.experitest.device.screen;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.log4j.Logger;

/**
 * Sends each watched device's screen to its listeners: a thread takes a new screen from the phone at the
 * device's refresh rate and passes it on when the pixels changed.
 */
public enum ScreenManager {
	INSTANCE;

	private static final Logger _log = Logger.getLogger(ScreenManager.class);

	private static final class Watch {
		final ConnectedDevice device;
		final ScreenChangeListener listener;
		ScreenData last;

		Watch(ConnectedDevice device, ScreenChangeListener listener) {
			this.device = device;
			this.listener = listener;
		}
	}

	private final Map<String, Watch> watches = new ConcurrentHashMap<>();
	private Thread thread;

	public boolean isScreenInit() {
		return ScreenInitState.INSTANCE.isScreenInit();
	}

	public synchronized void addListener(Device device, String key, ScreenChangeListener listener) {
		if (!(device instanceof ConnectedDevice)) {
			return;
		}
		watches.put(key, new Watch((ConnectedDevice) device, listener));
		ScreenInitState.INSTANCE.setScreenInit(true);
		if (thread == null) {
			thread = new Thread(this::run, "Screen manager");
			thread.setDaemon(true);
			thread.start();
		}
	}

	/** Removes the listener under the key (the device is not needed to find it). */
	public void removeListener(Device device, String key) {
		watches.remove(key);
	}

	/** Takes one screen from every watched device and passes on the changed ones. */
	public void refresh() {
		for (Watch w : watches.values()) {
			if (!w.device.isConnected()) {
				continue;
			}
			try {
				ScreenData data = w.device.getScreen(true);
				if (!data.sameImage(w.last)) {
					w.last = data;
					w.listener.screenChanged(data);
				}
			} catch (Exception e) {
				_log.debug("No screen from " + w.device + ": " + e.getMessage());
			}
		}
	}

	private void run() {
		while (true) {
			try {
				int rate = 5;
				for (Watch w : watches.values()) {
					rate = Math.max(rate, w.device.getRefreshRate());
				}
				Thread.sleep(1000 / rate);
				refresh();
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
