/* Stand-in for the licence server (activation portal, Sentinel floating-licence manager, cloud licence service):
   it refuses every request, with a reason naming the request (see README, "Stand-ins"). */
package com.experitest.licenseutil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LicenseServer {
	private static final Logger _log = Logger.getLogger(LicenseServer.class);
	private static final LicenseServer instance = new LicenseServer();
	private final List<String> requests = new ArrayList<>();

	public static LicenseServer getInstance() {
		return instance;
	}

	/** Requests received so far, oldest first. */
	public synchronized List<String> getRequests() {
		return new ArrayList<>(requests);
	}

	private synchronized LicenseException refuse(String request) {
		requests.add(request);
		String reason = "The licence server refused " + request + ": no licence server is available to this studio";
		_log.warn(reason);
		return new LicenseException(reason);
	}

	public java.util.Properties activate(String licenseString, Customer customer) throws LicenseException {
		if (licenseString == null || licenseString.trim().isEmpty()) {
			throw refuse("an activation without a licence string");
		}
		throw refuse("the activation of licence string '" + licenseString.trim() + "' for " + customer);
	}

	public java.util.Properties activateFile(File file) throws LicenseException {
		throw refuse("the activation of licence file " + file.getName());
	}

	/** Confirms the licence read from the licence file at start or reload. */
	public java.util.Properties confirmFile(File file, java.util.Properties license) throws LicenseException {
		throw refuse("the licence in licence file " + file.getName());
	}

	public java.util.Properties connectFloating(String host) throws LicenseException {
		throw refuse("a floating-licence session on " + (host == null ? "an unnamed host" : host));
	}

	public void checkout(LicenseFeature feature, int agent) throws LicenseException {
		throw refuse("feature " + feature + " for agent " + (agent + 1));
	}

	public java.util.Properties connectCloud(String cloudServer, String user) throws LicenseException {
		throw refuse("a cloud licence for user " + user + " on " + cloudServer);
	}

	public void deactivate(String key) throws LicenseException {
		throw refuse("the deactivation of licence " + key);
	}
}
