package com.experitest.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Reads and caches what each device reports about itself; "Unknown" where the phone does not answer. */
public class DeviceInfoProvider {
	public static final String UNKNOWN = "Unknown";
	private static final DeviceInfoProvider instance = new DeviceInfoProvider();
	private final Map<String, DeviceGenericInfo> cache = new ConcurrentHashMap<>();

	public static DeviceInfoProvider getInstance() {
		return instance;
	}

	public DeviceGenericInfo getGenericInfo(Device device) {
		DeviceInfo info = device.getDeviceInfo();
		DeviceGenericInfo cached = cache.get(info.getSerialNumber());
		if (cached != null) {
			return cached;
		}
		PhoneConnection phone = device.getPhone();
		Map<String, String> p = phone != null && phone.isOnline() ? phone.getProperties() : null;
		DeviceGenericInfo g = new DeviceGenericInfo(info.getName(), info.getSerialNumber(),
				value(p, "model", info.getDeviceModel()), value(p, "manufacturer", info.getManufacturer()),
				device.getDeviceType().getDisplayName(), value(p, "os.version", info.getOsVersion()),
				info.getAddress(), p != null ? phone.getScreenSize().width + "x" + phone.getScreenSize().height : UNKNOWN);
		if (p != null) {
			cache.put(info.getSerialNumber(), g);
		}
		return g;
	}

	private static String value(Map<String, String> p, String key, String fallback) {
		String v = p != null ? p.get(key) : null;
		if (v == null || v.isEmpty()) {
			v = fallback;
		}
		return v == null || v.isEmpty() ? UNKNOWN : v;
	}

	public DeviceGenericInfo getInfo(Device device) {
		return getGenericInfo(device);
	}

	public DeviceGenericInfo getDeviceInfo(Device device) {
		return getGenericInfo(device);
	}

	public String describe(Device device) {
		return getGenericInfo(device).toString();
	}

	/** Forgets what was read from a device (for example one found by a scan but not added). */
	public void release(Device device) {
		cache.remove(device.getDeviceInfo().getSerialNumber());
	}
}
