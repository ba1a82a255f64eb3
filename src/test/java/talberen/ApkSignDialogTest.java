package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.experitest.device.instrumentation.android.ApkSignSettings;

import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.panels.ios.IosFixtures;

/** The Android signing keystore: a custom one checked (wrong password refused) and kept, then the default one made by keytool. */
class ApkSignDialogTest {
	@TempDir
	Path home;

	@Test
	void customThenDefaultKeystore() throws Exception {
		System.setProperty("talberen.home", home.toString());
		File dir = home.toFile();
		File ks = IosFixtures.keytool(dir, "android.jks", "JKS", "androidkey", "storepw", "keypass");
		// A one-element array lets the lambda on the event thread hand the dialog back to the test
		// thread.
		ApkSignDialog[] d = new ApkSignDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			d[0] = new ApkSignDialog();
			d[0].configureNewKeystore.doClick();
			d[0].keystorePathComboBox.setSelectedItem(ks.getPath());
			d[0].keystorePasswordTextField.setText("wrong");
			d[0].aliasTextField.setText("androidkey");
			d[0].passwordTextField.setText("keypass");
		});
		// The click goes through invokeLater, not invokeAndWait, because the wrong password opens
		// a message box that holds the click until IosFixtures.answer below answers it.
		SwingUtilities.invokeLater(d[0].okButton::doClick);
		assertTrue(IosFixtures.answer(0).contains("wrong password"));
		assertFalse(d[0].isApproved());
		// With the right password no box opens, so the click can run inside invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			d[0].keystorePasswordTextField.setText("storepw");
			d[0].okButton.doClick();
		});
		assertTrue(d[0].isApproved());
		assertEquals(ks.getPath(), ApkSignSettings.getInstance().getKeystorePath());

		SwingUtilities.invokeAndWait(() -> {
			d[0] = new ApkSignDialog();
			d[0].useDefaultKeystore.doClick();
			d[0].okButton.doClick();
		});
		// The second dialog starts from the custom keystore saved above and switches back to the
		// default one.
		assertFalse(ApkSignSettings.getInstance().isCustomKeystore(false));
		assertTrue(new File(dir, "android/debug.keystore").isFile(), "default keystore made with keytool");
	}
}
