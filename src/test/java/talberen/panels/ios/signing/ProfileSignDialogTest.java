package talberen.panels.ios.signing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.experitest.device.ios.profile.ProfileStore;
import com.experitest.device.ios.profile.ProvisionProfileManager;

import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.panels.ios.IosFixtures;

/** Choose the profile that signs app installs: a user-chosen profile is kept, and the automatic choice clears it. */
class ProfileSignDialogTest {
	@TempDir
	Path home;

	@Test
	void choosesProfileThenAutomatic() throws Exception {
		// The home folder is set before the store reloads, so the profiles below are imported into
		// this test's own folder.
		System.setProperty("talberen.home", home.toString());
		File dir = home.toFile();
		File p12 = IosFixtures.keytool(dir, "dev.p12", "PKCS12", "dev", "secret", "secret");
		byte[] cert = IosFixtures.certDer(p12, "secret");
		ProfileStore.getInstance().reload();
		// Both profiles share one certificate. Late's wildcard profile expires later (90) than
		// Soon's explicit one (5), so only a user choice can make Soon win.
		ProfileStore.getInstance().importProfile(IosFixtures.profile(dir, "u-late", "Late", "TEAM1.*", 90, cert, true), p12, "secret");
		ProfileStore.getInstance().importProfile(IosFixtures.profile(dir, "u-soon", "Soon", "TEAM1.com.acme.app", 5, cert, true), p12, "secret");
		ProvisionProfileManager manager = ProvisionProfileManager.getInstance();

		// A one-element array lets the lambda hand the dialog out of invokeAndWait.
		ProfileSignDialog[] d = new ProfileSignDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			d[0] = new ProfileSignDialog(null);
			radio(d[0], SignConfiguration.CUSTOM).doClick();
			JComboBox<?> list = IosFixtures.find(d[0], JComboBox.class, c -> true).get(0);
			for (int i = 0; i < list.getItemCount(); i++) {
				if (list.getItemAt(i).toString().equals("Soon")) {
					list.setSelectedIndex(i);
				}
			}
			// The label shows the chosen profile's app id without its team prefix:
			// TEAM1.com.acme.app gives com.acme.app.
			assertEquals("com.acme.app", d[0].labelBundleIdData.getText());
			d[0].okButton.doClick();
		});
		assertEquals("u-soon", manager.getUserDefinedProfile().get().getUuid());
		// Once the user has chosen Soon, it is selected even though Late expires later.
		assertEquals("u-soon", manager.selectProfile(null).get().getUuid());

		SwingUtilities.invokeAndWait(() -> {
			d[0] = new ProfileSignDialog(null);
			// Picking the automatic choice and pressing OK removes the user-chosen profile.
			radio(d[0], SignConfiguration.DEFAULT).doClick();
			d[0].okButton.doClick();
		});
		assertFalse(manager.getUserDefinedProfile().isPresent());
		assertEquals("u-late", manager.selectProfile(null).get().getUuid(), "automatic: the valid profile that expires last");
	}

	private static AbstractButton radio(ProfileSignDialog d, SignConfiguration c) {
		return IosFixtures.find(d, AbstractButton.class, b -> c.toString().equals(b.getActionCommand())).get(0);
	}
}
