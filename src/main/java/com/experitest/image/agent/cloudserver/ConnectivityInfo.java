package com.experitest.image.agent.cloudserver;

import com.experitest.cloudserver.api.CloudServerProjectInfo;

import java.util.Collection;
import java.util.Collections;

/** The studio's connection to its cloud server: state, reason, the server's agent version and the session's project. */
public class ConnectivityInfo {
	private final ConnectionStatus status;
	private final ConnectivityReason reason;
	private final String agentVersion;
	private final Collection<CloudServerProjectInfo> projects;

	public ConnectivityInfo(ConnectionStatus status, ConnectivityReason reason) {
		this(status, reason, null, Collections.emptyList());
	}

	private ConnectivityInfo(ConnectionStatus status, ConnectivityReason reason, String agentVersion,
			Collection<CloudServerProjectInfo> projects) {
		this.status = status;
		this.reason = reason;
		this.agentVersion = agentVersion;
		this.projects = projects;
	}

	public static ConnectivityInfo connected(String agentVersion, Collection<CloudServerProjectInfo> projects) {
		return new ConnectivityInfo(ConnectionStatus.CONNECTED, ConnectivityReason.LOGGED_IN, agentVersion, projects);
	}

	public static ConnectivityInfo createDisconnected() {
		return new ConnectivityInfo(ConnectionStatus.DISCONNECTED, ConnectivityReason.NOT_LOGGED_IN);
	}

	public boolean isConnected() {
		return status == ConnectionStatus.CONNECTED;
	}

	public ConnectionStatus getConnectionStatus() {
		return status;
	}

	public ConnectivityReason getReason() {
		return reason;
	}

	public String getAgentVersion() {
		return agentVersion;
	}

	/** Name of the project with this id (the session's project when id is empty), or null. */
	public String getProjectName(String id) {
		for (CloudServerProjectInfo p : projects) {
			if (id == null || id.isEmpty() || p.getId().equals(id)) {
				return p.getName();
			}
		}
		return null;
	}
}
