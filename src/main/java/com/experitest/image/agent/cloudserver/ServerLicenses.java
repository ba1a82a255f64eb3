package com.experitest.image.agent.cloudserver;

import com.experitest.talberen.model.AppContext;

/** Remembers, per licence key, the cloud agent version it was last checked against (setting cloud.license.<key>). */
public class ServerLicenses {
	private ServerLicenses() {
	}

	public static boolean matches(String licenseKey, String agentVersion) {
		return agentVersion != null && agentVersion.equals(AppContext.getInstance().getProperty("cloud.license." + licenseKey));
	}

	public static void store(String licenseKey, String agentVersion) {
		AppContext.getInstance().setProperty("cloud.license." + licenseKey, agentVersion);
	}
}
