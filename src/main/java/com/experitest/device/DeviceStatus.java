package com.experitest.device;

/** Device states; the order is the sort order of the device table. */
public enum DeviceStatus {
	Open("Open"), Ready("Ready"), InUse("In Use"), Unreserved("Unreserved"), Unauthorized("Unauthorized"),
	Offline("Offline"), Unknown("Unknown");

	private final String statusName;

	DeviceStatus(String statusName) {
		this.statusName = statusName;
	}

	public String getStatusName() {
		return statusName;
	}

	@Override
	public String toString() {
		return statusName;
	}
}
