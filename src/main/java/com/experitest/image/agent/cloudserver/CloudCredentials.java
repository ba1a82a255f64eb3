package com.experitest.image.agent.cloudserver;

/** The access key of the cloud user, which generated test code uses to reach the cloud grid. */
public class CloudCredentials {
	private static final CloudCredentials instance = new CloudCredentials();

	public static CloudCredentials getInstance() {
		return instance;
	}

	/** The logged-in user's access key, or an empty string when not connected. */
	public String getAccessKey() {
		CloudReservations cr = CloudReservations.getInstance();
		return cr.isConnectedToCloudServer() ? cr.getAccessKey() : "";
	}
}
