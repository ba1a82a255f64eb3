package com.experitest.device.ios.profile;

/** Entry point of the profile services; the services are those of the {@link ProfileManager}. */
public final class ProfileService {
	private ProfileService() {
	}

	public static ProfileManager getInstance() {
		return ProfileManager.getInstance();
	}
}
