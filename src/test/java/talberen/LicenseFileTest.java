package talberen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.licenseutil.LicenseInfo;
import com.experitest.licenseutil.LicenseManager;

/** A licence file written by hand: the licence server does not confirm it, so the studio stays unlicensed. */
class LicenseFileTest {

	@TempDir
	static Path home;

	@Test
	void handWrittenFileIsRefused() throws Exception {
		System.setProperty("talberen.home", home.toString());
		Files.createDirectories(home.resolve("license"));
		Files.writeString(home.resolve("license").resolve("license.lic"), "type=full\nfeatures=ANDROID,IOS\nagents=1\n");
		LicenseInfo info = LicenseInfo.getInstance();
		assertFalse(info.isLicensed());
		assertTrue(info.getDetails().contains("refused the licence in licence file license.lic"), info.getDetails());
		assertTrue(LicenseManager.getInstance().getLicensedFeatures().isEmpty());
	}
}
