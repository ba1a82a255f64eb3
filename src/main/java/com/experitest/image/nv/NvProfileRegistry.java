package com.experitest.image.nv;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Which devices (by serial number) have a network-virtualisation profile and certificate connected. */
public class NvProfileRegistry {
	private static final NvProfileRegistry INSTANCE = new NvProfileRegistry();
	private final Map<String, String> profiles = new ConcurrentHashMap<String, String>();
	private final Set<String> certificates = ConcurrentHashMap.newKeySet();

	public static NvProfileRegistry getInstance() {
		return INSTANCE;
	}

	public void setProfile(String serial, String profile) {
		if (profile == null || profile.isEmpty()) {
			profiles.remove(serial);
		} else {
			profiles.put(serial, profile);
		}
	}

	public void setCertificateConnected(String serial, boolean connected) {
		if (connected) {
			certificates.add(serial);
		} else {
			certificates.remove(serial);
		}
	}

	public boolean isProfileConnected(String serial) {
		return serial != null && profiles.containsKey(serial);
	}

	public boolean isCertificateConnected(String serial) {
		return serial != null && certificates.contains(serial);
	}
}
