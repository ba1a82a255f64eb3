package com.experitest.image.agent.cloudserver;

/** Whether the studio is connected to its cloud server, as last seen. */
public enum ConnectionStatus {
	CONNECTED, DISCONNECTED, NEED_TO_CHECK_CONNECTION
}
