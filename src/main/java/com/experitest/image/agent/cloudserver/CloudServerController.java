package com.experitest.image.agent.cloudserver;

import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.licenseutil.LicenseInfo;

/** Questions the studio asks of its cloud connection. */
public enum CloudServerController {
	CONTROLLER;

	public boolean isConnectedToCloudServer() {
		return CloudReservations.getInstance().isConnectedToCloudServer();
	}

	public boolean isPasswordAboutToExpire() {
		if (!isConnectedToCloudServer()) {
			return false;
		}
		AccessControl.CACHE.pollUserInfo();
		CloudServerUserInfo user = AccessControl.CACHE.getCloudServerUserInfo();
		return user != null && user.isPasswordAboutToExpire();
	}

	/** A studio without a licence of its own (or licensed by the cloud) uses one of the cloud's client seats. */
	public boolean isRestrictedClient() {
		return !LicenseInfo.getInstance().isLicensed() || LicenseInfo.getInstance().isCloudLicense();
	}
}
