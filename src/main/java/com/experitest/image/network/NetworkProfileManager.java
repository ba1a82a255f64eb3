package com.experitest.image.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.experitest.device.Device;
import com.experitest.device.PhoneConnection;

/**
 * Network-virtualisation profiles (bandwidth, latency, loss) a device can be put under. The names come from
 * the system property <code>network.profiles</code> (comma separated) or the standard list.
 */
public class NetworkProfileManager {
	private static final String DEFAULTS = "2G-GPRS,2.5G-EDGE,3G-UMTS,3.5G-HSPA,4G-LTE,WiFi,Lossy WiFi,Offline";
	private static NetworkProfileManager instance;
	private final Map<Device, String> active = new ConcurrentHashMap<Device, String>();

	public static synchronized NetworkProfileManager getInstance() {
		if (instance == null) {
			instance = new NetworkProfileManager();
		}
		return instance;
	}

	/** @param withNone put an empty entry (no profile) first */
	public String[] getProfileNames(boolean withNone) {
		String[] names = System.getProperty("network.profiles", DEFAULTS).split("\\s*,\\s*");
		if (!withNone) {
			return names;
		}
		String[] all = new String[names.length + 1];
		all[0] = "";
		System.arraycopy(names, 0, all, 1, names.length);
		return all;
	}

	/** Applies the profile to the device; an empty or null name cancels the active profile. */
	public void applyProfile(Device device, String profile) throws Exception {
		PhoneConnection phone = device.getPhone();
		if (phone == null || !phone.isOnline()) {
			throw new IllegalStateException("Device " + device + " is not connected");
		}
		boolean cancel = profile == null || profile.trim().isEmpty();
		if (!cancel && !java.util.Arrays.asList(getProfileNames(false)).contains(profile)) {
			throw new IllegalArgumentException("Unknown network profile: " + profile);
		}
		String out = phone.executeShell(cancel ? "nv cancel" : "nv apply \"" + profile + "\"");
		if (out != null && out.contains("not found")) {
			throw new IllegalStateException("The device cannot apply network profiles: " + out.trim());
		}
		if (cancel) {
			active.remove(device);
		} else {
			active.put(device, profile);
		}
		com.experitest.image.nv.NvProfileRegistry.getInstance().setProfile(device.getDeviceInfo().getSerialNumber(), cancel ? null : profile);
	}

	/** The profile applied to the device, or null. */
	public String getActiveProfile(Device device) {
		return active.get(device);
	}
}
