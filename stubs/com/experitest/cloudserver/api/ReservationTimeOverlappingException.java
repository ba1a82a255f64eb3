/* Stand-in for the cloud server API (com.experitest.cloudserver.api): what the in-memory stand-in cloud server
   (com.experitest.image.agent.cloudserver.CloudServer) answers with (see README, "Stand-ins"). */
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

/** The requested reservation overlaps another user's reservation of the device. */
public class ReservationTimeOverlappingException extends CloudServerRuntimeException {
	private static final long serialVersionUID = 1L;
	private final DateTime myStart, myEnd, overlapStart, overlapEnd;
	private final String overlapUsername;

	public ReservationTimeOverlappingException(DateTime myStart, DateTime myEnd, String overlapUsername,
			DateTime overlapStart, DateTime overlapEnd) {
		this("Overlaps reservation of " + overlapUsername + " from " + overlapStart + " to " + overlapEnd, myStart, myEnd,
				overlapUsername, overlapStart, overlapEnd);
	}

	protected ReservationTimeOverlappingException(String message, DateTime myStart, DateTime myEnd,
			String overlapUsername, DateTime overlapStart, DateTime overlapEnd) {
		super(message);
		this.myStart = myStart;
		this.myEnd = myEnd;
		this.overlapUsername = overlapUsername;
		this.overlapStart = overlapStart;
		this.overlapEnd = overlapEnd;
	}

	public DateTime getMyStartDateTime() {
		return myStart;
	}

	public DateTime getMyEndDateTime() {
		return myEnd;
	}

	public String getOverlapUsername() {
		return overlapUsername;
	}

	public DateTime getOverlapStartDateTime() {
		return overlapStart;
	}

	public DateTime getOverlapEndDateTime() {
		return overlapEnd;
	}
}
