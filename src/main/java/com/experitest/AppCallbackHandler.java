package com.experitest;

import com.experitest.licenseutil.LicenseInfo;

/** What the studio's user interface does for {@link Headless} while the studio starts. */
public interface AppCallbackHandler {
	void showSplashMessage(String msg);

	void initRecorder();

	void handleLicense(LicenseInfo licenseInfo);
}
