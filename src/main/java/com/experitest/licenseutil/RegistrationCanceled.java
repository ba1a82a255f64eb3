package com.experitest.licenseutil;

/** Thrown when the user cancels a licence registration before it reaches the licence server. */
public class RegistrationCanceled extends Exception {
	private static final long serialVersionUID = 1L;

	public RegistrationCanceled(String message) {
		super(message);
	}
}
