package com.experitest.talberen.applications;

/** The name an application is shown under. */
public final class ApplicationNames {
	private ApplicationNames() {
	}

	public static String getName(ApplicationType app) {
		if (app == null)
			return "";
		return app.getName() != null && !app.getName().isEmpty() ? app.getName() : app.getKey();
	}
}
