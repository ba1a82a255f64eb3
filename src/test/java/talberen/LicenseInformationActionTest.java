package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.nio.file.Path;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

/** Help › Licence information with no licence: the licence dialog shows the unlicensed state; its OK closes it and the studio goes on. */
class LicenseInformationActionTest {

	@TempDir
	static Path home;

	@Test
	void showsTheUnlicensedState() throws Exception {
		System.setProperty("talberen.home", home.toString());
		LicenseInformationAction.getInstance().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
		LicenseInfoDialog dialog = (LicenseInfoDialog) DialogDriver.waitFor(
				Messages.getString("licenseInformation.Dialog.title"));
		assertEquals("unlicensed", dialog.prop.getProperty("status"));
		JEditorPane status = (JEditorPane) LicenseStringDialogTest.find(dialog, c -> c instanceof JEditorPane).get(0);
		String shown = status.getDocument().getText(0, status.getDocument().getLength());
		assertTrue(shown.contains(LicenseInfo.getInstance().getDetails()), shown);
		SwingUtilities.invokeAndWait(dialog.okButton::doClick); // exits the studio only at the start
		assertFalse(dialog.isDisplayable());
	}
}
