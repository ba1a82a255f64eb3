package com.experitest.device.ios.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.panels.ios.IosFixtures;

/** The parsing rules the signing jobs rest on: expiry (profile or certificate), bundle ID and prefix, wrong password and mismatched files refused. */
class ProvisionProfileTest {
	@TempDir
	Path home;

	@Test
	void expiryAndBundleId() throws Exception {
		File dir = home.toFile();
		File p12 = IosFixtures.keytool(dir, "dev.p12", "PKCS12", "dev", "pw1234", "pw1234");
		// The start date is 400 days back, past keytool's default 90-day validity, so this
		// certificate is already expired.
		File oldP12 = IosFixtures.keytool(dir, "old.p12", "PKCS12", "dev", "pw1234", "pw1234", "-startdate", "-400d");
		byte[] cert = IosFixtures.certDer(p12, "pw1234");

		// The bundle ID drops the team prefix: "TEAM1.com.acme.app" gives "com.acme.app".
		ProvisionProfile valid = new ProvisionProfile(IosFixtures.profile(dir, "a", "A", "TEAM1.com.acme.app", 7, cert, true));
		assertEquals(7, valid.getDaysUntilExpiration());
		assertEquals(ExpirationReason.NONE, valid.getExpirationReason());
		assertEquals("com.acme.app", valid.getBundleId());
		assertTrue(valid.hasValidPrefix());
		assertTrue(valid.isDeveloper());

		// -1 days is already past, so the profile itself is the expiry reason and OTHER is not a
		// valid prefix.
		ProvisionProfile wildcard = new ProvisionProfile(IosFixtures.profile(dir, "b", "B", "OTHER.*", -1, cert, false));
		assertEquals("*", wildcard.getBundleId());
		assertFalse(wildcard.hasValidPrefix());
		assertEquals(ExpirationReason.PROVISION, wildcard.getExpirationReason());

		byte[] oldCert = IosFixtures.certDer(oldP12, "pw1234");
		// The profile has 30 days left but its certificate has expired, so the reason is
		// CERTIFICATE.
		ProvisionProfile oldCertificate = new ProvisionProfile(IosFixtures.profile(dir, "c", "C", "TEAM1.*", 30, oldCert, true));
		assertEquals(ExpirationReason.CERTIFICATE, oldCertificate.getExpirationReason());
		assertTrue(oldCertificate.isExpired());

		File notProfile = new File(dir, "x.mobileprovision");
		// A plist holding only a Name is refused with IOException.
		Files.writeString(notProfile.toPath(), "<?xml version=\"1.0\"?><plist><dict><key>Name</key><string>x</string></dict></plist>");
		assertThrows(IOException.class, () -> new ProvisionProfile(notProfile));
	}

	@Test
	void wrongPasswordAndMismatchRefused() throws Exception {
		// The store's files go to the temporary home, not the user's.
		System.setProperty("talberen.home", home.toString());
		File dir = home.toFile();
		File p12 = IosFixtures.keytool(dir, "dev.p12", "PKCS12", "dev", "pw1234", "pw1234");
		// Same alias and password, but a separate key pair; the profile embeds only the
		// certificate of p12.
		File other = IosFixtures.keytool(dir, "other.p12", "PKCS12", "dev", "pw1234", "pw1234");
		File profile = IosFixtures.profile(dir, "m", "M", "TEAM1.*", 30, IosFixtures.certDer(p12, "pw1234"), true);

		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> ProfileStore.loadP12(Files.readAllBytes(p12.toPath()), "nope"));
		assertTrue(e.getMessage().startsWith("Wrong password"));
		assertThrows(IllegalArgumentException.class, () -> DeveloperProfileLogic.verifySigning(other, profile, "pw1234"));
		assertThrows(IllegalArgumentException.class, () -> ProfileStore.getInstance().importProfile(profile, other, "pw1234"));

		File exported = IosFixtures.zip(new File(dir, "a.developerprofile"), Map.of("identities/dev.p12", Files.readAllBytes(p12.toPath()),
				"profiles/m.mobileprovision", Files.readAllBytes(profile.toPath())));
		// On the bundle, a wrong password is an IOException rather than an
		// IllegalArgumentException.
		IOException refused = assertThrows(IOException.class, () -> new DeveloperProfileLogic(exported, "nope", false).check());
		assertTrue(refused.getMessage().startsWith("Wrong password"));
		DeveloperProfileLogic logic = new DeveloperProfileLogic(exported, "pw1234", false);
		logic.check();
		// Exactly one certificate in the bundle matches the profile.
		assertEquals(1, DeveloperProfileLogic.filterCertificates(logic.getProfiles().get(0), logic.getCertificates()).size());
	}
}
