package com.experitest.device.ios.profile.devportal;

import com.experitest.device.ios.profile.DeveloperAccountStore;
import com.experitest.device.ios.profile.devportal.accounts.AccountIdentifier;
import com.experitest.device.ios.profile.devportal.accounts.DeveloperAccount;
import com.experitest.device.ios.profile.devportal.credentials.CredentialsProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

import utils.Pair;
import xign.client.AppleDeveloperPortalClient;
import xign.client.entity.team.ADPTeam;
import xign.client.execption.AppleDeveloperPortalClientException;

/** Registers, signs in to and removes Apple developer accounts through the developer portal client. */
public class AccountManager {
	private static final Logger log = Logger.getLogger(AccountManager.class);
	private final Set<AccountIdentifier> connected = new HashSet<>();

	private DeveloperAccountStore store() {
		return DeveloperAccountStore.getInstance();
	}

	public synchronized List<Pair<DeveloperAccount, AccountStatus>> getAccounts() {
		List<Pair<DeveloperAccount, AccountStatus>> ret = new ArrayList<>();
		for (AccountIdentifier id : store().getAccounts()) {
			ret.add(Pair.of(new DeveloperAccount(id), connected.contains(id) ? AccountStatus.CONNECTED : AccountStatus.DISCONNECTED));
		}
		return ret;
	}

	public String getPassword(DeveloperAccount account) {
		return store().getPassword(account.getAppleId(), account.getTeamId());
	}

	public List<ADPTeam> listTeams(String appleId, String password, boolean useCache) throws AppleDeveloperPortalClientException {
		return new AppleDeveloperPortalClient(appleId).listTeams(password);
	}

	public synchronized DeveloperAccount addAccount(CredentialsProvider credentials) {
		AccountIdentifier id = AccountIdentifier.create(credentials.getAppleId(), credentials.getTeamId());
		try {
			new AppleDeveloperPortalClient(id.appleId).login(credentials.getPassword());
		} catch (AppleDeveloperPortalClientException e) {
			throw new AccountNotAddedException("Failed to register " + id + ": " + e.getMessage(), e);
		}
		store().addAccount(id, null, credentials.isKeepLoggedIn() ? credentials.getPassword() : null);
		connected.add(id);
		log.info("Registered developer account " + id);
		return new DeveloperAccount(id);
	}

	public synchronized void login(DeveloperAccount account, String password, boolean keepLoggedIn) throws AppleDeveloperPortalClientException {
		new AppleDeveloperPortalClient(account.getAppleId()).login(password);
		connected.add(account.getIdentifier());
		store().setPassword(account.getAppleId(), account.getTeamId(), keepLoggedIn ? password : null);
	}

	public synchronized void logout(String appleId, String teamId, boolean forgetPassword) {
		connected.remove(AccountIdentifier.create(appleId, teamId));
		if (forgetPassword) {
			store().setPassword(appleId, teamId, null);
		}
	}

	/** Removes the account and the signing identity (.p12) created for it from this machine. */
	public synchronized void removeAccount(String appleId, String teamId) {
		logout(appleId, teamId, true);
		store().removeAccount(appleId, teamId);
		if (store().getIdentityFile(appleId, teamId).delete()) {
			log.info("Removed the signing identity of " + appleId + " (" + teamId + ")");
		}
	}
}
