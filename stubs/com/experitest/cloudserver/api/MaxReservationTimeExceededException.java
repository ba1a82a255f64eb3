/* Stand-in for the cloud server API (com.experitest.cloudserver.api): what the in-memory stand-in cloud server
   (com.experitest.image.agent.cloudserver.CloudServer) answers with (see README, "Stand-ins"). */
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

/** The requested reservation is longer than the server allows. */
public class MaxReservationTimeExceededException extends CloudServerRuntimeException {
	private static final long serialVersionUID = 1L;
	private final DateTime start, end;
	private final int maxHours;

	public MaxReservationTimeExceededException(DateTime start, DateTime end, int maxHours) {
		super("A reservation may last at most " + maxHours + " hours");
		this.start = start;
		this.end = end;
		this.maxHours = maxHours;
	}

	public DateTime getReservationStartDateTime() {
		return start;
	}

	public DateTime getReservationEndDateTime() {
		return end;
	}

	public int getMaxReservationTimeInHours() {
		return maxHours;
	}
}
