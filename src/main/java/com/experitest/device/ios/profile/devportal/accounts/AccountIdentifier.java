package com.experitest.device.ios.profile.devportal.accounts;

import java.util.Objects;

/** An Apple ID with one of its teams. */
public final class AccountIdentifier {
	public final String appleId;
	public final String teamId;

	private AccountIdentifier(String appleId, String teamId) {
		this.appleId = appleId;
		this.teamId = teamId;
	}

	public static AccountIdentifier create(String appleId, String teamId) {
		return new AccountIdentifier(appleId, teamId);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AccountIdentifier && Objects.equals(appleId, ((AccountIdentifier) o).appleId)
				&& Objects.equals(teamId, ((AccountIdentifier) o).teamId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(appleId, teamId);
	}

	@Override
	public String toString() {
		return appleId + " (" + teamId + ")";
	}
}
