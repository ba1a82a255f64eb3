package com.experitest.licenseutil;

/** Whether the licence covers a recognition language: English always, Asian languages with ASIAN, others with NON_ENGLISH. */
public class LicenseChecker {
	private static final LicenseChecker instance = new LicenseChecker();
	private static final String[] ASIAN = { "CHI", "JPN", "JAP", "KOR", "THA", "VIE", "ZH", "JA", "KO" };

	public static LicenseChecker getInstance() {
		return instance;
	}

	public boolean isLicensed(String language, String component) {
		String lang = language.toUpperCase();
		if (lang.contains("ENG")) {
			return true;
		}
		LicenseFeature needed = LicenseFeature.NON_ENGLISH;
		for (String a : ASIAN) {
			if (lang.endsWith("_" + a) || lang.startsWith(a + "_") || lang.equals(a)) {
				needed = LicenseFeature.ASIAN;
			}
		}
		org.apache.log4j.Logger.getLogger(LicenseChecker.class).debug(component + " asks for " + needed + " (" + language + ")");
		return LicenseManager.getInstance().getLicensedFeatures().contains(needed);
	}
}
