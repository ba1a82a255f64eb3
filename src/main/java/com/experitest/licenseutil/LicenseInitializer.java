package com.experitest.licenseutil;

import com.experitest.talberen.model.AppContext;

import org.apache.log4j.Logger;

/** Reads the licence at startup; with a floating licence it asks again for the features chosen last time. */
public class LicenseInitializer {
	private static final Logger _log = Logger.getLogger(LicenseInitializer.class);

	private LicenseInitializer() {
	}

	public static void initialize() {
		LicenseInfo info = LicenseInfo.getInstance();
		if (!info.isLicensed() || !info.isFloatingLicense()) {
			return;
		}
		for (int i = 0; i < LicenseManager.getAvailableFeaturesIndex(); i++) {
			String saved = AppContext.getInstance().getProperty(i == 0 ? "floating.defaults" : "floating.defaults." + i);
			for (LicenseFeature f : LicenseFeature.parse(saved)) {
				if (!LicenseManager.getInstance().toggleFeature(f, i)) {
					_log.info("feature " + f + " chosen last time was not granted to agent " + (i + 1));
				}
			}
		}
	}
}
