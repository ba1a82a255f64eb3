package talberen.panels.ios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProfileStore;
import com.experitest.device.ios.profile.ProvisionProfileManager;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** iOS profile management: the imported profiles listed with days left or Expired, and one deleted after the user confirms
 * (no longer chosen for signing). */
class ProfileImportDialogTest {
	@TempDir
	Path home;

	@Test
	void listsProfilesAndDeletesOne() throws Exception {
		System.setProperty("talberen.home", home.toString());
		File dir = home.toFile();
		File p12 = IosFixtures.keytool(dir, "dev.p12", "PKCS12", "dev", "secret", "secret");
		byte[] cert = IosFixtures.certDer(p12, "secret");
		ProfileStore store = ProfileStore.getInstance();
		store.reload();
		// Expires in 10 days and is wrapped in binary bytes; the profile below is plain XML and
		// expired two days ago.
		store.importProfile(IosFixtures.profile(dir, "u-valid", "Acme Valid", "TEAM1.*", 10, cert, true), p12, "secret");
		File old = IosFixtures.profile(dir, "u-old", "Acme Old", "TEAM1.com.acme.old", -2, cert, false);
		store.importProfile(old, p12, "secret");

		ProfileImportDialog[] d = new ProfileImportDialog[1];
		SwingUtilities.invokeAndWait(() -> d[0] = new ProfileImportDialog(null));
		JTable table = d[0].m_ProfileTable;
		// Column 3 shows the app id without its TEAM1. prefix, so TEAM1.* shows as *.
		assertEquals("Acme Old", table.getValueAt(0, 0));
		assertEquals("Expired", table.getValueAt(0, 1));
		assertEquals("com.acme.old", table.getValueAt(0, 3));
		assertEquals("10 days", table.getValueAt(1, 1));
		assertEquals("*", table.getValueAt(1, 3));

		// The row-0 profile is chosen for signing before it is deleted, so the test can check that
		// deleting it drops the choice.
		ProvisionProfileManager.getInstance().setUserDefinedProfile(ProfileManager.getInstance().getProfile(0));
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		assertTrue(d[0].m_DeleteButton.isEnabled(), "delete is allowed outside cloud and restricted modes");
		// The confirmation box blocks the click, so the click is queued and the box is answered
		// from this thread.
		SwingUtilities.invokeLater(d[0].m_DeleteButton::doClick);
		assertEquals("Delete the profile Acme Old?", IosFixtures.answer(0));
		// Polls up to 50 × 50 ms = 2.5 s for the deleted row to leave the table.
		for (int i = 0; i < 50 && table.getRowCount() != 1; i++) {
			Thread.sleep(50);
		}
		assertEquals("Acme Valid", table.getValueAt(0, 0));
		assertFalse(new File(store.getFolder(), "u-old.p12").exists());
		// Re-importing the same file must not bring back the earlier signing choice.
		store.importProfile(old, p12, "secret");
		assertFalse(ProvisionProfileManager.getInstance().getUserDefinedProfile().isPresent(), "the deleted choice comes back");
		SwingUtilities.invokeAndWait(d[0]::dispose);
	}
}
