package com.experitest.licenseutil;

import com.experitest.talberen.model.AppContext;

import java.util.UUID;

/** Who the studio's user is for licence and cloud registration: the licence's user id, else an id kept in settings. */
public class LicenseUserInfo {
	private static final LicenseUserInfo instance = new LicenseUserInfo();

	public static LicenseUserInfo getInstance() {
		return instance;
	}

	public synchronized String getUserId() {
		String id = LicenseInfo.getInstance().getProperties().getProperty("user.id");
		if (id != null) {
			return id;
		}
		id = AppContext.getInstance().getProperty("license.user.id");
		if (id == null) {
			id = UUID.randomUUID().toString();
			AppContext.getInstance().setProperty("license.user.id", id);
		}
		return id;
	}
}
