package com.experitest.talberen.model;

/** The studio application's state seen by the licence and device actions: its licence state and preferences. */
public class ApplicationModel {
	private static ApplicationModel instance;

	public static synchronized ApplicationModel getInstance() {
		if (instance == null) {
			instance = new ApplicationModel();
		}
		return instance;
	}

	public static String getContactInfo() {
		return AppContext2.getContactInfo("support");
	}

	/** The persistent studio settings. */
	public AppContext getPreferences() {
		return AppContext.getInstance();
	}

	public boolean isLicenseValid() {
		return AppContext2.getInstance().isLicensed();
	}

	public void setLicenseValid(boolean valid) {
		AppContext2.getInstance().setLicensed(valid);
	}
}
