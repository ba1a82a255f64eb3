package talberen.actions;

import talberen.DialogDriver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.licenseutil.LicenseInfo;
import com.experitest.talberen.model.AppContext;
import com.experitest.utils.Messages;

/** Floating licence from the licence dialog: the licence manager refuses the session (still unlicensed, the refusal is the licence's details); Disconnect undoes the settings. */
class ActivateFloatingLicenseActionTest {

	@TempDir
	static Path home;

	@Test
	void floatingLicenceIsRefusedThenDisconnected() throws Exception {
		System.setProperty("talberen.home", home.toString());
		String title = Messages.getString("floatingLicense.Dialog.title");
		// invokeLater, not invokeAndWait: the action opens a modal dialog, which would block this
		// thread.
		SwingUtilities.invokeLater(() -> ActivateFloatingLicenseAction.getInstance().act(null));
		FloatingLicenseDialog connect = (FloatingLicenseDialog) DialogDriver.waitFor(title);
		SwingUtilities.invokeAndWait(() -> connect.remoteHost.setText("localhost"));
		SwingUtilities.invokeAndWait(connect.okButton::doClick);
		// Polls for up to 80 × 50 ms = 4 s until the details mention the floating licence;
		// String.valueOf keeps a null detail from throwing while waiting.
		for (int i = 0; i < 80 && !String.valueOf(LicenseInfo.getInstance().getDetails()).contains("floating"); i++) {
			Thread.sleep(50);
		}
		assertTrue(LicenseInfo.getInstance().getDetails().contains("refused a floating-licence session on localhost"),
				LicenseInfo.getInstance().getDetails());
		assertFalse(LicenseInfo.getInstance().isLicensed());
		// The host stays in the settings after the refusal, which is why the dialog opens next as
		// Disconnect.
		assertEquals("localhost", AppContext.getInstance().getProperty("remote.license.manager"));

		SwingUtilities.invokeLater(() -> ActivateFloatingLicenseAction.getInstance().act(null));
		FloatingLicenseDialog disconnect = (FloatingLicenseDialog) DialogDriver.waitFor(title);
		assertFalse(disconnect.isActionConnect());
		// invokeLater because the click opens a modal confirmation.
		SwingUtilities.invokeLater(disconnect.okButton::doClick);
		JDialog confirm = DialogDriver.waitFor(Messages.getString("floating.License.Confirmation.Dialog.title"));
		JOptionPane pane = (JOptionPane) confirm.getContentPane().getComponent(0);
		// Setting the value on the option pane answers the confirmation as if OK were pressed.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		// Polls for up to 4 s until the floating licence is off before the setting is read.
		for (int i = 0; i < 80 && LicenseInfo.getInstance().isFloatingLicense(); i++) {
			Thread.sleep(50);
		}
		assertEquals("false", AppContext.getInstance().getProperty("use.floating.license"));
	}

}
