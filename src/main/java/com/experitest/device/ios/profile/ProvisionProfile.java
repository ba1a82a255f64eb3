package com.experitest.device.ios.profile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An iOS provisioning profile read from a <code>.mobileprovision</code> file (a CMS-signed XML plist):
 * name, UUID, expiry, team, application identifier, provisioned devices and developer certificates.
 */
public class ProvisionProfile {
	private final File file;
	private final Map<String, Object> plist;
	private final List<X509Certificate> certificates = new ArrayList<>();

	public ProvisionProfile(File file) throws IOException {
		this(file, Files.readAllBytes(file.toPath()));
	}

	public ProvisionProfile(File file, byte[] data) throws IOException {
		this.file = file;
		this.plist = Plist.parseDict(data);
		if (getUuid() == null || getExpirationDate() == null) {
			throw new IOException("Not a provisioning profile: " + file);
		}
		Object certs = plist.get("DeveloperCertificates");
		if (certs instanceof List) {
			try {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				for (Object der : (List<?>) certs) {
					if (der instanceof byte[]) {
						certificates.add((X509Certificate) cf.generateCertificate(new ByteArrayInputStream((byte[]) der)));
					}
				}
			} catch (Exception e) {
				throw new IOException("Unreadable developer certificate in " + file, e);
			}
		}
	}

	public File getFile() {
		return file;
	}

	private String str(String key) {
		Object v = plist.get(key);
		return v == null ? null : v.toString();
	}

	@SuppressWarnings("unchecked")
	private List<Object> list(String key) {
		Object v = plist.get(key);
		return v instanceof List ? (List<Object>) v : Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getEntitlements() {
		Object v = plist.get("Entitlements");
		return v instanceof Map ? (Map<String, Object>) v : Collections.emptyMap();
	}

	public String getName() {
		return str("Name");
	}

	public String getUuid() {
		return str("UUID");
	}

	public Date getExpirationDate() {
		return (Date) plist.get("ExpirationDate");
	}

	public String getVersion() {
		return str("Version");
	}

	public Date getCreationDate() {
		return (Date) plist.get("CreationDate");
	}

	public String getTeamId() {
		List<Object> ids = list("TeamIdentifier");
		return ids.isEmpty() ? null : ids.get(0).toString();
	}

	public String getTeamName() {
		return str("TeamName");
	}

	public String getAppIdName() {
		return str("AppIDName");
	}

	public String getDescription() {
		return getTeamName() != null ? getTeamName() : getAppIdName();
	}

	public String getApplicationIdentifier() {
		Object v = getEntitlements().get("application-identifier");
		return v == null ? "" : v.toString();
	}

	/** The application identifier without its team prefix, e.g. <code>*</code> or <code>com.acme.app</code>. */
	public String getBundleId() {
		String id = getApplicationIdentifier();
		int dot = id.indexOf('.');
		return dot < 0 ? id : id.substring(dot + 1);
	}

	/** The application identifier starts with one of the profile's application identifier prefixes. */
	public boolean hasValidPrefix() {
		String id = getApplicationIdentifier();
		for (Object prefix : list("ApplicationIdentifierPrefix")) {
			if (id.startsWith(prefix + ".")) {
				return true;
			}
		}
		return false;
	}

	public List<String> getProvisionedDevices() {
		List<String> ret = new ArrayList<>();
		for (Object o : list("ProvisionedDevices")) {
			ret.add(o.toString());
		}
		return ret;
	}

	public boolean isAssociatedWith(String serialNumber) {
		if (Boolean.TRUE.equals(plist.get("ProvisionsAllDevices"))) {
			return true;
		}
		for (String udid : getProvisionedDevices()) {
			if (udid.equalsIgnoreCase(serialNumber)) {
				return true;
			}
		}
		return false;
	}

	public List<X509Certificate> getCertificates() {
		return certificates;
	}

	/** A development profile: its entitlements allow a debugger (get-task-allow). */
	public boolean isDeveloper() {
		return Boolean.TRUE.equals(getEntitlements().get("get-task-allow"));
	}

	public long getDaysUntilExpiration() {
		return (getExpirationDate().getTime() - System.currentTimeMillis()) / 86400000L;
	}

	public ExpirationReason getExpirationReason() {
		Date now = new Date();
		if (getExpirationDate().before(now)) {
			return ExpirationReason.PROVISION;
		}
		if (!certificates.isEmpty()) {
			for (X509Certificate c : certificates) {
				if (c.getNotAfter().after(now)) {
					return ExpirationReason.NONE;
				}
			}
			return ExpirationReason.CERTIFICATE;
		}
		return ExpirationReason.NONE;
	}

	public boolean isExpired() {
		return getExpirationReason() != ExpirationReason.NONE;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ProvisionProfile && getUuid().equals(((ProvisionProfile) o).getUuid());
	}

	@Override
	public int hashCode() {
		return getUuid().hashCode();
	}

	@Override
	public String toString() {
		return getName() + " (" + getUuid() + ", " + getApplicationIdentifier() + ", expires " + getExpirationDate() + ")";
	}
}
