package com.experitest.device.ios.profile.devportal.accounts;

import xign.client.entity.team.ADPTeam;

/** A registered Apple developer account: Apple ID, team and, when known, the team's details. */
public class DeveloperAccount {
	private final AccountIdentifier id;
	private ADPTeam team;

	public DeveloperAccount(AccountIdentifier id) {
		this.id = id;
	}

	public AccountIdentifier getIdentifier() {
		return id;
	}

	public String getAppleId() {
		return id.appleId;
	}

	public String getTeamId() {
		return id.teamId;
	}

	public ADPTeam getTeam() {
		return team;
	}

	public void setTeam(ADPTeam team) {
		this.team = team;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DeveloperAccount && id.equals(((DeveloperAccount) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
