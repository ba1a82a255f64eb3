package com.experitest.licenseutil;

/** A licence request that failed: the licence server refused it, or the licence file is not usable. */
public class LicenseException extends Exception {
	private static final long serialVersionUID = 1L;

	public LicenseException(String message) {
		super(message);
	}
}
