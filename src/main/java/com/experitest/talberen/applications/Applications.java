package com.experitest.talberen.applications;

import java.util.Comparator;

/** Questions about an application asked by the application manager. */
public final class Applications {
	/** By name, then the newest version first. */
	public static final Comparator<ApplicationType> DEFAULT_COMPARATOR = Comparator
			.comparing((ApplicationType a) -> ApplicationNames.getName(a).toLowerCase())
			.thenComparing(Comparator.comparingLong(ApplicationType::getUploadTime).reversed());

	private Applications() {
	}

	public static String getKey(ApplicationType app) {
		return app == null ? null : app.getKey();
	}

	public static boolean isIosApplication(ApplicationType app) {
		return app != null && app.getPlatform().isIos();
	}

	/** A cloud application with no local file: it can only be used on cloud devices. */
	public static boolean isCloudOnly(ApplicationType app) {
		return app != null && app.isCloudApp() && (app.getFile() == null || !app.getFile().exists());
	}
}
