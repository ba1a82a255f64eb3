package com.experitest.image.agent.cloudserver;

import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.talberen.ServerSession;

/** Questions the studio asks of its cloud connection. */
public enum CloudServerController {
	CONTROLLER;

	public boolean isConnectedToCloudServer() {
		return CloudReservations.getInstance().isConnectedToCloudServer();
	}

	/** Whether the cloud user's password expires soon; at start the session kept from before is logged in first. */
	public boolean isPasswordAboutToExpire() {
		ServerSession kept = new CloudServerSettings().getConnectedSession();
		if (!isConnectedToCloudServer() && kept != null) {
			CloudReservations.getInstance().connect(kept);
		}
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
