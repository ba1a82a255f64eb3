package com.experitest.device.ios.profile.devportal;

/** Whether a registered developer account has a live portal session. */
public enum AccountStatus {
	CONNECTED, DISCONNECTED
}
