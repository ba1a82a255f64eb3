package com.experitest.device.instrumentation.ios;

import java.util.Date;

/** A signing identity found in a developer profile: its entry, public key (Base64), alias, file and end date. */
public class SigningCertificate {
	public final String key;
	public final String pemPublicKey;
	public final String alias;
	public final String filename;
	public final Date endDate;

	public SigningCertificate(String key, String pemPublicKey, String alias, String filename, Date endDate) {
		this.key = key;
		this.pemPublicKey = pemPublicKey;
		this.alias = alias;
		this.filename = filename;
		this.endDate = endDate;
	}

	@Override
	public String toString() {
		return alias + " (expires " + endDate + ")";
	}
}
