package com.experitest.device.ios.profile;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/** A provisioning profile found in an exported developer profile; certificates are the Base64 public keys it allows. */
public class DeveloperProfile {
	private final String name;
	private final List certificates;
	private final String appIdName;
	private final String bundleId;
	private final String uuid;
	private final boolean development;
	private final Date expirationDate;
	private final Collection provisionedDevices;
	private final String version;
	private final String teamDepartment;

	public DeveloperProfile(String name, List certificates, String appIdName, String bundleId, String uuid, boolean development,
			Date expirationDate, Collection provisionedDevices, String version, String teamDepartment) {
		this.name = name;
		this.certificates = certificates;
		this.appIdName = appIdName;
		this.bundleId = bundleId;
		this.uuid = uuid;
		this.development = development;
		this.expirationDate = expirationDate;
		this.provisionedDevices = provisionedDevices;
		this.version = version;
		this.teamDepartment = teamDepartment;
	}

	public String getName() {
		return name;
	}

	public List getCertificates() {
		return certificates;
	}

	public String getAppIdName() {
		return appIdName;
	}

	public String getBundleId() {
		return bundleId;
	}

	public String getUuid() {
		return uuid;
	}

	public boolean isDevelopment() {
		return development;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public Collection getProvisionedDevices() {
		return provisionedDevices;
	}

	public String getVersion() {
		return version;
	}

	public String getTeamDepartment() {
		return teamDepartment;
	}

	@Override
	public String toString() {
		return name + " " + bundleId;
	}
}
