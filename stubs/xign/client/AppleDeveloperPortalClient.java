/*
 * Stand-in for the Apple developer portal client (xign.client), a sign-in service on Apple's servers
 * (see README, "Stand-ins"). It knows no account: every sign-in is refused with the reason.
 */
package xign.client;

import java.util.List;

import xign.client.entity.team.ADPTeam;
import xign.client.execption.AppleDeveloperPortalClientException;

public class AppleDeveloperPortalClient {
	private final String appleId;
	private int attempts;

	public AppleDeveloperPortalClient(String appleId) {
		this.appleId = appleId;
	}

	public synchronized void login(String password) throws AppleDeveloperPortalClientException {
		attempts++;
		if (appleId == null || appleId.trim().isEmpty()) {
			throw new AppleDeveloperPortalClientException("An Apple ID is required");
		}
		if (!appleId.contains("@")) {
			throw new AppleDeveloperPortalClientException("The Apple ID '" + appleId + "' is not an e-mail address");
		}
		if (password == null || password.isEmpty()) {
			throw new AppleDeveloperPortalClientException("A password is required for " + appleId);
		}
		throw new AppleDeveloperPortalClientException("Sign-in refused for " + appleId + " (attempt " + attempts
				+ "): the Apple developer portal stand-in knows no account");
	}

	public List<ADPTeam> listTeams(String password) throws AppleDeveloperPortalClientException {
		login(password);
		throw new AppleDeveloperPortalClientException("Not signed in");
	}
}
