package com.experitest.mock.auth;

/** The answers a mocked fingerprint/face authentication can give (the SetAuthenticationReply step's choices). */
public enum MockAuthenticationResponse {
	SUCCESS, AUTHENTICATION_FAILED, USER_CANCEL, USER_FALLBACK, SYSTEM_CANCEL, LOCKOUT, NOT_ENROLLED, NOT_AVAILABLE;
}
