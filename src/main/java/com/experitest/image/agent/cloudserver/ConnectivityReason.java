package com.experitest.image.agent.cloudserver;

/** Why the studio is, or is not, connected to a cloud server. */
public enum ConnectivityReason {
	LOGGED_IN, CLOUD_SERVER_NOT_DEFINED, NOT_LOGGED_IN, SERVER_UNREACHABLE
}
