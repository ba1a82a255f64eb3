package com.experitest.talberen;

import com.experitest.device.Device;

import java.util.HashMap;
import java.util.Map;

/** Per-device services, cores and windows, by serial number and kind. */
public class DeviceServiceRegistry {
	private static DeviceServiceRegistry instance;
	private final Map<String, Object> entries = new HashMap<String, Object>();

	public static synchronized DeviceServiceRegistry getInstance() {
		if (instance == null) {
			instance = new DeviceServiceRegistry();
		}
		return instance;
	}

	private static String key(String serial, DeviceServiceType type) {
		return serial + "/" + type;
	}

	public synchronized Object getService(String serial, DeviceServiceType type) {
		return entries.get(key(serial, type));
	}

	public synchronized void register(String serial, DeviceServiceType type, Object service) {
		if (service == null) {
			entries.remove(key(serial, type));
		} else {
			entries.put(key(serial, type), service);
		}
	}

	public Object getCore(String serial, DeviceServiceType type) {
		return getService(serial, type);
	}

	public Object getWindow(String serial, DeviceServiceType type) {
		return getService(serial, type);
	}

	public void registerWindow(Device device, DeviceServiceType type, Object window) {
		register(device.getDeviceInfo().getSerialNumber(), type, window);
	}

	/** Forgets everything kept for the device. */
	public synchronized void remove(String serial) {
		entries.keySet().removeIf(k -> k.startsWith(serial + "/"));
	}
}
