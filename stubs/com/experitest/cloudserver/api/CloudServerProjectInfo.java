/* Stand-in for the cloud server API (com.experitest.cloudserver.api): what the in-memory stand-in cloud server
   (com.experitest.image.agent.cloudserver.CloudServer) answers with (see README, "Stand-ins"). */
package com.experitest.cloudserver.api;

/** A project of the cloud server (shown by name in the login dialog's project list). */
public class CloudServerProjectInfo {
	private final String id;
	private final String name;

	public CloudServerProjectInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CloudServerProjectInfo && ((CloudServerProjectInfo) o).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
