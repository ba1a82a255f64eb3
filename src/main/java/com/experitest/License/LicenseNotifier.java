package com.experitest.License;

import com.experitest.licenseutil.LicenseInfo;

import java.awt.GraphicsEnvironment;

import org.apache.log4j.Logger;

/** Tells the user about the state of the licence (the licence dialog, or the log without a display). */
public class LicenseNotifier {
	private LicenseNotifier() {
	}

	public static void show(LicenseInfo info, boolean exitInTheEnd, String details) {
		Logger.getLogger(LicenseNotifier.class).warn("licence: " + details);
		if (!GraphicsEnvironment.isHeadless()) {
			info.showLicenseInformation(exitInTheEnd, details);
		}
	}
}
