package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.AppCallbackHandler;
import com.experitest.Headless;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.licenseutil.LicenseManager;

import talberen.scriptbuilder.NewScriptAction;
import talberen.scriptbuilder.RecordAction;
import talberen.scriptbuilder.SaveScriptAction;

/** The no-licence state the licence jobs and the feature gates rest on: the start's licence dialog, closed gates, no expiry reminder. */
class NoLicenseGatesTest {

	@TempDir
	static Path home;

	@Test
	void withoutLicenceEveryGateIsClosed() {
		System.setProperty("talberen.home", home.toString());
		LicenseInfo info = LicenseInfo.getInstance();
		info.reload();
		assertFalse(info.isLicensed());
		assertTrue(info.isRestricted() && info.isReadOnly() && info.isScriptEditingBlocked());
		assertTrue(info.isShareCodeDisabled() && info.isCodeViewDisabled());
		assertFalse(info.canDeactivate());
		assertEquals(-1, info.getTimeToExpire(), "no expiry, so no expiry reminder");
		assertTrue(LicenseManager.getInstance().getLicensedFeatures().isEmpty());
		assertFalse(LicenseManager.getInstance().toggleFeature(LicenseFeature.ANDROID, 0));

		NewScriptAction.getInstance().setEnabled(true);
		SaveScriptAction.getInstance().setEnabled(true);
		RecordAction.getInstance().setEnabled(true);
		assertFalse(NewScriptAction.getInstance().isEnabled());
		assertFalse(SaveScriptAction.getInstance().isEnabled());
		assertFalse(RecordAction.getInstance().isEnabled());

		LicenseInfo[] told = new LicenseInfo[1];
		if (Headless.instance != null) {
			Headless.instance.reset();
		}
		Headless.initialize(TalbeRenApp.class, new AppCallbackHandler() {
			public void showSplashMessage(String msg) {
			}

			public void initRecorder() {
			}

			public void handleLicense(LicenseInfo licenseInfo) {
				told[0] = licenseInfo;
			}
		}, System.currentTimeMillis());
		assertSame(info, told[0], "the start shows the licence dialog");
	}
}
