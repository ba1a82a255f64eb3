package com.experitest.device.ios.profile.devportal.credentials;

/** The sign-in details of a developer account to register. */
public interface CredentialsProvider {
	String getAppleId();

	String getPassword();

	String getTeamId();

	boolean isKeepLoggedIn();
}
