package com.experitest.image.profiles;

import com.experitest.image.network.NetworkProfileManager;

/** The network profiles a script step can choose from: those of {@link NetworkProfileManager}. */
public final class ProfileManager {
	private ProfileManager() {
	}

	public static NetworkProfileManager getInstance() {
		return NetworkProfileManager.getInstance();
	}
}
