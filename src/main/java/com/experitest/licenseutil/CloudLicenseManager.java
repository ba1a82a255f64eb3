package com.experitest.licenseutil;

import org.apache.log4j.Logger;

/** Licence rules about cloud servers: which servers the licence allows and what losing a cloud licence means. */
public class CloudLicenseManager {
	private static final CloudLicenseManager instance = new CloudLicenseManager();

	public static CloudLicenseManager getInstance() {
		return instance;
	}

	/** Whether the licence lets the studio use a cloud server other than the public cloud. */
	public boolean isCustomCloudAllowed() {
		LicenseInfo info = LicenseInfo.getInstance();
		return info.isLicensed() && Boolean.parseBoolean(info.getProperties().getProperty("custom.cloud", "false"));
	}

	/** The cloud session ended: a licence held through it is given up. */
	public void handleCloudDisconnected() {
		if (LicenseInfo.getInstance().isCloudLicense()) {
			Logger.getLogger(CloudLicenseManager.class).info("cloud disconnected: the cloud licence is given up");
			LicenseInfo.getInstance().reload();
		}
	}
}
