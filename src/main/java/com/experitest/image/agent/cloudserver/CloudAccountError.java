package com.experitest.image.agent.cloudserver;

/** Why a cloud login failed. */
public enum CloudAccountError {
	/**
	 * NONE means the login did not fail.
	 */
	NONE, SERVER_UNREACHABLE, WRONG_CREDENTIALS, ACCOUNT_EXPIRED, ACCOUNT_TEMPORARY
}
