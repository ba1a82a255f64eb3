package com.experitest.device.session.state.events;

import com.experitest.device.Device;
import com.experitest.device.session.mode.SessionMode;
import com.experitest.device.session.mode.SessionModeListener;
import com.experitest.device.session.mode.SessionModeManager;
import com.experitest.device.tools.appium.server.AppiumServerListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes the start and end of every device session to the registered controls. */
public class DeviceStateNotifier implements SessionModeListener {
	private static DeviceStateNotifier instance;
	private final List<AppiumServerListener> listeners = new CopyOnWriteArrayList<>();

	public static synchronized DeviceStateNotifier getInstance() {
		if (instance == null) {
			instance = new DeviceStateNotifier();
			SessionModeManager.getInstance().addListener(instance);
		}
		return instance;
	}

	public void register(AppiumServerListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void unregister(AppiumServerListener l) {
		listeners.remove(l);
	}

	@Override
	public void onModeStarted(Device device, SessionMode mode) {
		for (AppiumServerListener l : listeners) {
			l.onStarted(device.getDeviceInfo().getSerialNumber());
		}
	}

	@Override
	public void onModeStopped(Device device, SessionMode mode) {
		for (AppiumServerListener l : listeners) {
			l.onStopped(device.getDeviceInfo().getSerialNumber());
		}
	}
}
