package com.experitest.device.ios.profile;

import com.experitest.device.ios.profile.devportal.accounts.AccountIdentifier;
import com.experitest.utils.EncryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Registered Apple developer accounts, kept in <code>accounts.properties</code> in the profile store: per account
 * (<code>appleId|teamId</code>) the team name and, if the user chose "keep me logged in", the encrypted password.
 */
public class DeveloperAccountStore {
	private static final String PASS_PHRASE = "talberen.ios.accounts";
	private static final String SESSION = "savedSession";
	private static final DeveloperAccountStore instance = new DeveloperAccountStore();

	public static DeveloperAccountStore getInstance() {
		return instance;
	}

	public class Settings {
		/** The account whose session is kept ("appleId|teamId"), or "". */
		public String getSavedSession() {
			return load().getProperty(SESSION, "");
		}
	}

	public Settings getSettings() {
		return new Settings();
	}

	private File file() {
		return new File(ProfileStore.getInstance().getFolder(), "accounts.properties");
	}

	private static String key(String appleId, String teamId) {
		return appleId + "|" + teamId;
	}

	private synchronized Properties load() {
		Properties p = new Properties();
		if (file().exists()) {
			try (InputStream in = new FileInputStream(file())) {
				p.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + file(), e);
			}
		}
		return p;
	}

	private synchronized void save(Properties p) {
		try (OutputStream out = new FileOutputStream(file())) {
			p.store(out, "Apple developer accounts");
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + file(), e);
		}
	}

	public synchronized List<AccountIdentifier> getAccounts() {
		List<AccountIdentifier> ret = new ArrayList<>();
		for (String k : load().stringPropertyNames()) {
			if (k.endsWith(".team")) {
				String[] id = k.substring(0, k.length() - 5).split("\\|", 2);
				ret.add(AccountIdentifier.create(id[0], id.length > 1 ? id[1] : null));
			}
		}
		return ret;
	}

	public synchronized void addAccount(AccountIdentifier id, String teamName, String password) {
		Properties p = load();
		p.setProperty(key(id.appleId, id.teamId) + ".team", teamName == null ? "" : teamName);
		save(p);
		setPassword(id.appleId, id.teamId, password);
	}

	public synchronized void removeAccount(String appleId, String teamId) {
		Properties p = load();
		String k = key(appleId, teamId);
		p.remove(k + ".team");
		p.remove(k + ".password");
		if (k.equals(p.getProperty(SESSION))) {
			p.remove(SESSION);
		}
		save(p);
	}

	/** Keeps (or with null forgets) the password; a kept password makes this the saved session. */
	public synchronized void setPassword(String appleId, String teamId, String password) {
		Properties p = load();
		String k = key(appleId, teamId);
		if (password == null) {
			p.remove(k + ".password");
			if (k.equals(p.getProperty(SESSION))) {
				p.remove(SESSION);
			}
		} else {
			p.setProperty(k + ".password", EncryptUtils.encrypt(password, PASS_PHRASE));
			p.setProperty(SESSION, k);
		}
		save(p);
	}

	public synchronized String getPassword(String appleId, String teamId) {
		String enc = load().getProperty(key(appleId, teamId) + ".password");
		return enc == null ? null : EncryptUtils.decrypt(enc, PASS_PHRASE);
	}

	public String getTeamName(String appleId, String teamId) {
		return load().getProperty(key(appleId, teamId) + ".team");
	}

	/** The signing identity (.p12) created from this machine for an account. */
	public File getIdentityFile(String appleId, String teamId) {
		return new File(ProfileStore.getInstance().getFolder(), (teamId + "-" + appleId).replaceAll("[^\\w@.-]", "_") + ".p12");
	}
}
