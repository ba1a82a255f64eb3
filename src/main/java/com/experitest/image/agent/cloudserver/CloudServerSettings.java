package com.experitest.image.agent.cloudserver;

import com.experitest.talberen.ServerSession;
import com.experitest.talberen.model.AppContext;

/**
 * The studio's cloud settings: reservation defaults and the cloud features it uses.
 */
public class CloudServerSettings {

	/** Reservation length, in hours, that a new reservation gets unless the user picks another. */
	public static final int DEFAULT_RESERVATION_HOURS = 1;

	public static int defaultReservationHours = DEFAULT_RESERVATION_HOURS;

	/** Whether a release may ask the cloud to clean the device up. */
	public static boolean deviceCleanupEnabled = true;

	private static final String[] KEYS = { "cloud.host", "cloud.port", "cloud.secure", "cloud.user", "cloud.auth", "cloud.project" };

	/** Keeps the session in the settings for the next start (null forgets it). */
	public static void store(ServerSession s) {
		AppContext ctx = AppContext.getInstance();
		String[] values = s == null ? new String[KEYS.length] : new String[] { s.getHost(), String.valueOf(s.getPort()),
				String.valueOf(s.isSecure()), s.getUserName(), s.getAuth(), s.getLoginProjectId() };
		for (int i = 0; i < KEYS.length; i++) {
			ctx.setProperty(KEYS[i], values[i]);
		}
	}

	/** The session in use, else the one kept in the settings, else null. */
	public ServerSession getConnectedSession() {
		ServerSession current = CloudReservations.getInstance().getSession();
		if (current != null) {
			return current.copy();
		}
		AppContext ctx = AppContext.getInstance();
		if (ctx.getProperty(KEYS[0]) == null) {
			return null;
		}
		ServerSession s = new ServerSession();
		s.setHost(ctx.getProperty(KEYS[0]));
		s.setPort(Integer.parseInt(ctx.getProperty(KEYS[1])));
		s.setSecure(Boolean.parseBoolean(ctx.getProperty(KEYS[2])));
		s.setUserName(ctx.getProperty(KEYS[3]));
		s.setAuth(ctx.getProperty(KEYS[4]));
		s.setLoginProjectId(ctx.getProperty(KEYS[5]));
		return s;
	}

	/** A new session for the cloud server named by the setting cloud.default.url (https://localhost:443 if none). */
	public ServerSession getDefaultSession() {
		String url = AppContext.getInstance().getProperty("cloud.default.url");
		return new ServerSession(url != null ? url : "https://localhost:443");
	}
}
