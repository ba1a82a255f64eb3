package com.experitest.image.agent.cloudserver;

/** What the logged-in user may do with the devices of the cloud server. */
public class CloudDeviceAccess {
	private final CloudServer server;
	private final String sessionId;
	private final String hostName;

	CloudDeviceAccess(CloudServer server, String sessionId, String hostName) {
		this.server = server;
		this.sessionId = sessionId;
		this.hostName = hostName;
	}

	/** This computer's name as the cloud knows it. */
	public String getHostName() {
		return hostName;
	}

	/** The device is in the user's device list. */
	public boolean isDeviceListed(String serial) {
		for (CloudServer.DeviceEntry e : server.getDevices(sessionId)) {
			if (e.serial.equals(serial)) {
				return true;
			}
		}
		return false;
	}

	/** The device is reserved by the user now. */
	public boolean isDeviceAssigned(String serial) {
		com.experitest.cloudserver.api.CloudServerReservationInfo r = server.getCurrentReservation(serial);
		return r != null && r.getOwnerUsername().equals(server.getUserInfo(sessionId).getUsername());
	}

	/** Whether the server's agents accept a studio with this licence key (the agent version the server reports). */
	public boolean verifyVersion(String licenseKey) {
		return licenseKey != null && ServerLicenses.matches(licenseKey, server.getAgentVersion());
	}
}
