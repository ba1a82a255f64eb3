/* Stand-in for the cloud server API (com.experitest.cloudserver.api): what the in-memory stand-in cloud server
   (com.experitest.image.agent.cloudserver.CloudServer) answers with (see README, "Stand-ins"). */
package com.experitest.cloudserver.api;

/** The user's project has fewer tokens than the reservation costs. */
public class NotEnoughTokensException extends CloudServerRuntimeException {
	private static final long serialVersionUID = 1L;

	public NotEnoughTokensException(long needed, long left) {
		super("Not enough tokens: the reservation needs " + needed + ", the project has " + left);
	}
}
