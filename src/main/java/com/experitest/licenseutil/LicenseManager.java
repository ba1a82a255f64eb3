package com.experitest.licenseutil;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Features of the licence in force, per agent (up to 10). Index {@link #getAvailableFeaturesIndex()} holds the features
 * the licence makes available; an agent takes one with {@link #toggleFeature}. A floating licence hands features out
 * from the licence server.
 */
public class LicenseManager {
	private static final Logger _log = Logger.getLogger(LicenseManager.class);
	private static final int AGENTS = 10;
	private static final LicenseManager instance = new LicenseManager();

	@SuppressWarnings("unchecked")
	private final Set<LicenseFeature>[] features = new Set[AGENTS + 1];
	private final Set<LicenseAddon> addons = EnumSet.noneOf(LicenseAddon.class);
	private int agentCount;
	private boolean floating;
	private String cloudServer, cloudUser;

	private LicenseManager() {
		for (int i = 0; i < features.length; i++) {
			features[i] = EnumSet.noneOf(LicenseFeature.class);
		}
	}

	public static LicenseManager getInstance() {
		return instance;
	}

	public static int getAvailableFeaturesIndex() {
		return AGENTS;
	}

	/** Takes the features of a licence (null: no licence). A node-locked licence gives them all to agent 1. */
	synchronized void load(Properties license, boolean floating) {
		for (Set<LicenseFeature> s : features) {
			s.clear();
		}
		addons.clear();
		agentCount = 0;
		this.floating = floating;
		if (license == null) {
			return;
		}
		features[AGENTS].addAll(LicenseFeature.parse(license.getProperty("features")));
		for (LicenseFeature f : LicenseFeature.parse(license.getProperty("addons"))) {
			for (LicenseAddon a : LicenseAddon.values()) {
				if (a.toFeature() == f) {
					addons.add(a);
					features[AGENTS].add(f);
				}
			}
		}
		try {
			agentCount = Math.max(1, Math.min(AGENTS, Integer.parseInt(license.getProperty("agents", "1").trim())));
		} catch (NumberFormatException e) {
			agentCount = 1;
		}
		if (!floating) {
			features[0].addAll(features[AGENTS]);
		}
	}

	public synchronized Set<LicenseFeature> getFeatures(int index) {
		return index < 0 || index > AGENTS ? null : EnumSet.copyOf(features[index]);
	}

	public Set<LicenseFeature> getFeatures() {
		return getFeatures(0);
	}

	/** Features that some agent holds. */
	public synchronized Set<LicenseFeature> getLicensedFeatures() {
		Set<LicenseFeature> all = EnumSet.noneOf(LicenseFeature.class);
		for (int i = 0; i < AGENTS; i++) {
			all.addAll(features[i]);
		}
		return all;
	}

	/** The licensed features, both as features and by name (device licence packages are named). */
	public Set<Object> getLicenses() {
		Set<Object> set = new HashSet<>();
		for (LicenseFeature f : getLicensedFeatures()) {
			set.add(f);
			set.add(f.name());
		}
		return set;
	}

	public synchronized Set<LicenseAddon> getAddons() {
		return Collections.unmodifiableSet(EnumSet.copyOf(addons));
	}

	public synchronized Set<LicensePlatform> getPlatforms() {
		return platformsOf(getLicensedFeatures());
	}

	public synchronized Set<LicensePlatform> getPlatformsForAgent(int agent) {
		return platformsOf(features[agent]);
	}

	private static Set<LicensePlatform> platformsOf(Set<LicenseFeature> set) {
		Set<LicensePlatform> platforms = EnumSet.noneOf(LicensePlatform.class);
		for (LicenseFeature f : set) {
			if (f.getPlatform() != null) {
				platforms.add(f.getPlatform());
			}
		}
		return platforms;
	}

	/** How many agents hold each platform. */
	public synchronized Map<LicensePlatform, Integer> getUsage() {
		Map<LicensePlatform, Integer> usage = new EnumMap<>(LicensePlatform.class);
		for (int i = 0; i < AGENTS; i++) {
			for (LicensePlatform p : platformsOf(features[i])) {
				usage.merge(p, 1, Integer::sum);
			}
		}
		return usage;
	}

	public synchronized int getLicensedAgentCount() {
		return agentCount;
	}

	public boolean isMultiAgentSupported() {
		return getLicensedAgentCount() > 1;
	}

	public boolean isCloudLicense() {
		return LicenseInfo.getInstance().isCloudLicense();
	}

	/**
	 * Gives a feature back if the agent holds it, else takes it for the agent. Taking needs the feature in the licence
	 * and, for a floating licence, the licence server's consent. Returns whether the agent's features changed.
	 */
	public synchronized boolean toggleFeature(LicenseFeature feature, int agent) {
		if (agent < 0 || agent >= AGENTS) {
			return false;
		}
		if (features[agent].remove(feature)) {
			return true;
		}
		if (!features[AGENTS].contains(feature) || agent >= agentCount) {
			_log.info("feature " + feature + " is not licensed for agent " + (agent + 1));
			return false;
		}
		if (floating) {
			try {
				LicenseServer.getInstance().checkout(feature, agent);
			} catch (LicenseException e) {
				return false;
			}
		}
		return features[agent].add(feature);
	}

	/** Gives back every feature the agents hold. */
	public synchronized void logout() {
		for (int i = 0; i < AGENTS; i++) {
			features[i].clear();
		}
	}

	/** The cloud session the studio is logged into (null address: none); a cloud licence is asked of it. */
	public synchronized void setCloudSession(String address, String user) {
		cloudServer = address;
		cloudUser = user;
	}

	/** Reads the licence again; when logged into a cloud server, asks for a cloud licence first. */
	public void refresh() {
		String server, user;
		synchronized (this) {
			server = cloudServer;
			user = cloudUser;
		}
		if (server != null) {
			try {
				LicenseInfo.getInstance().install(LicenseServer.getInstance().connectCloud(server, user));
				return;
			} catch (LicenseException e) {
				_log.info("no cloud licence: " + e.getMessage());
			}
		}
		LicenseInfo.getInstance().reload();
	}
}
