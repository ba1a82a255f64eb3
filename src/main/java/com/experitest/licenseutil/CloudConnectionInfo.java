package com.experitest.licenseutil;

import com.experitest.image.agent.cloudserver.CloudServerSettings;

/** The public cloud the studio offers to log into. */
public class CloudConnectionInfo {
	private static final CloudConnectionInfo instance = new CloudConnectionInfo();

	public static CloudConnectionInfo getInstance() {
		return instance;
	}

	/** The public cloud's host name. */
	public String getDisplayName() {
		return new CloudServerSettings().getDefaultSession().getHost();
	}
}
