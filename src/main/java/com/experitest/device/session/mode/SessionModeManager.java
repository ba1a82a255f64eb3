package com.experitest.device.session.mode;

import com.experitest.device.Device;
import com.experitest.device.DeviceUtils;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.log4j.Logger;

/** The studio's one special session: which device is in it and in which mode. Starting one ends the last. */
public class SessionModeManager {
	private static final Logger _log = Logger.getLogger(SessionModeManager.class);
	private static final SessionModeManager instance = new SessionModeManager();
	private final List<SessionModeListener> listeners = new CopyOnWriteArrayList<>();
	private Device device;
	private SessionMode mode;

	public static SessionModeManager getInstance() {
		return instance;
	}

	public void addListener(SessionModeListener l) {
		listeners.add(l);
	}

	public void removeListener(SessionModeListener l) {
		listeners.remove(l);
	}

	public synchronized Device getDevice() {
		return device;
	}

	public synchronized SessionMode getMode() {
		return mode;
	}

	public synchronized boolean isActive(Device d, SessionMode m) {
		return mode == m && DeviceUtils.isSameDevice(device, d);
	}

	public boolean isInDebugMode(Device d) {
		return isActive(d, SessionMode.DEBUG);
	}

	/** Puts the device in the mode; a session of another device or mode is stopped first. */
	public void startMode(Device d, SessionMode m) {
		if (!d.isConnected()) {
			throw new IllegalStateException("Device " + d.getDeviceInfo() + " is not connected");
		}
		synchronized (this) {
			if (isActive(d, m)) {
				return;
			}
		}
		stopMode();
		synchronized (this) {
			device = d;
			mode = m;
		}
		_log.info(m + " session started on " + d.getDeviceInfo());
		for (SessionModeListener l : listeners) {
			l.onModeStarted(d, m);
		}
	}

	/** Ends the session, if there is one. */
	public void stopMode() {
		Device d;
		SessionMode m;
		synchronized (this) {
			d = device;
			m = mode;
			device = null;
			mode = null;
		}
		if (d != null) {
			_log.info(m + " session stopped on " + d.getDeviceInfo());
			for (SessionModeListener l : listeners) {
				l.onModeStopped(d, m);
			}
		}
	}
}
