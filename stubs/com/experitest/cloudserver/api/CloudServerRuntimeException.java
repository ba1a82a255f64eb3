/* Stand-in for the cloud server API (com.experitest.cloudserver.api): what the in-memory stand-in cloud server
   (com.experitest.image.agent.cloudserver.CloudServer) answers with (see README, "Stand-ins"). */
package com.experitest.cloudserver.api;

/** A request the cloud server refused. */
public class CloudServerRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CloudServerRuntimeException(String message) {
		super(message);
	}
}
