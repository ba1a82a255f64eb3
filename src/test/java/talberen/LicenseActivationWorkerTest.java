package talberen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

/** Activating a licence from a file: the licence server refuses it, the refusal is shown, and nothing is installed. */
class LicenseActivationWorkerTest {

	@TempDir
	static Path home;

	@Test
	void fileActivationIsRefusedAndShown() throws Exception {
		System.setProperty("talberen.home", home.toString());
		File offered = Files.writeString(home.resolve("offered.txt"), "not a licence").toFile();
		File target = new File(new File(home.toFile(), "license"), "license.lic");
		new LicenseActivationWorker(null, offered, null, target).execute();

		JDialog error = DialogDriver.waitFor(Messages.getString("licenseInformation.ErrorDialog.title"));
		JOptionPane pane = (JOptionPane) LicenseStringDialogTest.find(error, c -> c instanceof JOptionPane).get(0);
		String shown = String.valueOf(pane.getMessage()).replaceAll("\\s+", " ");
		assertTrue(shown.contains("refused the activation of licence file offered.txt"), shown);
		SwingUtilities.invokeAndWait(error::dispose);
		assertFalse(target.exists());
		assertFalse(LicenseInfo.getInstance().isLicensed());
	}
}
