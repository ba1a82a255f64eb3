package com.experitest.device.ios.profile;

/** Why a profile can no longer sign: none, the profile itself, or its signing certificate(s). */
public enum ExpirationReason {
	NONE, PROVISION, CERTIFICATE
}
