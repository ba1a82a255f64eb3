/* Stand-in for the cloud server API (com.experitest.cloudserver.api): what the in-memory stand-in cloud server
   (com.experitest.image.agent.cloudserver.CloudServer) answers with (see README, "Stand-ins"). */
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

/** A cloud user as the server describes it. */
public class CloudServerUserInfo {
	private final String username, firstName, lastName, email, role;
	private final DateTime passwordExpiry;

	public CloudServerUserInfo(String username, String firstName, String lastName, String email, String role,
			DateTime passwordExpiry) {
		this.username = username;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.role = role;
		this.passwordExpiry = passwordExpiry;
	}

	public String getUsername() {
		return username;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	/** User, ProjectAdmin or Admin. */
	public String getRole() {
		return role;
	}

	/** Within 7 days of its expiry date. */
	public boolean isPasswordAboutToExpire() {
		return passwordExpiry != null && passwordExpiry.minusDays(7).isBeforeNow();
	}
}
