package com.experitest.image.agent.cloudserver;

import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.talberen.ServerSession;
import com.experitest.talberen.model.AppContext;

/** The cloud server's support message (contacts shown to users) and the cloud features the studio may offer. */
public enum SupportMonitor {
	MONITOR;

	/** The support message of the connected cloud server, or null when not connected. */
	public String getSupportMessage() {
		ServerSession s = CloudReservations.getInstance().getSession();
		if (s == null) {
			return null;
		}
		try {
			return CloudServer.connect(s.getHost(), s.getPort()).getSupportMessage();
		} catch (CloudServerRuntimeException e) {
			return null;
		}
	}

	/** The user may turn the support box off with the setting cloud.support.message=false. */
	public boolean isSupportMessageEnabled() {
		return !"false".equals(AppContext.getInstance().getProperty("cloud.support.message"));
	}

	public boolean showSupportMessage() {
		String m = getSupportMessage();
		return m != null && !m.isEmpty() && isSupportMessageEnabled();
	}

	/** Applications are imported from the cloud only while connected (else from disk). */
	public boolean isImportAPKFromCloudEnabled() {
		return CloudReservations.getInstance().isConnectedToCloudServer();
	}
}
