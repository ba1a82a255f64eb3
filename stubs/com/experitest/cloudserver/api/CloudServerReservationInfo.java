/* Stand-in for the cloud server API (com.experitest.cloudserver.api): what the in-memory stand-in cloud server
   (com.experitest.image.agent.cloudserver.CloudServer) answers with (see README, "Stand-ins"). */
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

/** A reservation of a cloud device. */
public class CloudServerReservationInfo {
	private final String deviceId;
	private final CloudServerUserInfo owner;
	private final String projectName, host;
	private final DateTime start, end;

	public CloudServerReservationInfo(String deviceId, CloudServerUserInfo owner, String projectName, String host,
			DateTime start, DateTime end) {
		this.deviceId = deviceId;
		this.owner = owner;
		this.projectName = projectName;
		this.host = host;
		this.start = start;
		this.end = end;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getOwnerUsername() {
		return owner.getUsername();
	}

	public String getOwnerFirstName() {
		return owner.getFirstName();
	}

	public String getOwnerLastName() {
		return owner.getLastName();
	}

	public String getOwnerEmail() {
		return owner.getEmail();
	}

	public String getOwnerProjectName() {
		return projectName;
	}

	public String getOwnerHost() {
		return host;
	}

	public DateTime getOwnershipStart() {
		return start;
	}

	public DateTime getOwnershipEnd() {
		return end;
	}

	public boolean overlaps(DateTime from, DateTime to) {
		return from.isBefore(end) && to.isAfter(start);
	}

	@Override
	public String toString() {
		return deviceId + " " + getOwnerUsername() + " " + start + " - " + end;
	}
}
