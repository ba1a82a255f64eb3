package com.experitest.utils;

import com.experitest.config.AppConstants;

/** What the user of this studio edition may do. */
public final class AppPermissions {
	private AppPermissions() {
	}

	/** Provisioning profiles are shared with the cloud in restricted and cloud modes; only a local studio deletes them. */
	public static boolean canDeleteProfiles() {
		// Both flags must be off; either one alone forbids deleting.
		return !AppConstants.restricted && !AppConstants.isCloudMode();
	}
}
