/* Stand-in for the cloud server API (com.experitest.cloudserver.api): what the in-memory stand-in cloud server
   (com.experitest.image.agent.cloudserver.CloudServer) answers with (see README, "Stand-ins"). */
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

/** The requested reservation starts inside the cleanup period that follows another reservation. */
public class CleanupPeriodOverlappingException extends ReservationTimeOverlappingException {
	private static final long serialVersionUID = 1L;
	private final int cleanupMinutes;

	public CleanupPeriodOverlappingException(DateTime myStart, DateTime myEnd, String overlapUsername,
			DateTime overlapStart, DateTime overlapEnd, int cleanupMinutes) {
		super("Overlaps the " + cleanupMinutes + " minutes cleanup after the reservation of " + overlapUsername, myStart,
				myEnd, overlapUsername, overlapStart, overlapEnd);
		this.cleanupMinutes = cleanupMinutes;
	}

	public int getMaxDeviceCleanupTimeInMinutes() {
		return cleanupMinutes;
	}
}
