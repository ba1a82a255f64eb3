package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.utils.Messages;

/** Choosing features with no licence: the features are greyed out, the switch to a developer machine is refused on the error line, Continue goes on. */
class ChooseFeaturesDialogTest {

	@TempDir
	static Path home;

	@Test
	void featuresAreRefusedWithoutLicence() throws Exception {
		System.setProperty("talberen.home", home.toString());
		ChooseFeaturesDialog[] d = new ChooseFeaturesDialog[1];
		// The dialog is built on the event thread and is never shown.
		SwingUtilities.invokeAndWait(() -> d[0] = new ChooseFeaturesDialog(null));
		ChooseFeaturesDialog dialog = d[0];
		assertFalse(dialog.androidCheck.isEnabled());
		assertFalse(dialog.iosCheck.isEnabled());
		assertFalse(dialog.devMode.isEnabled());
		SwingUtilities.invokeAndWait(() -> {
			dialog.devMode.setSelected(true);
			// Only the box is set, so the handler is then called directly, as a click would call
			// it.
			dialog.handleDevModeCheckBoxClick(dialog.devMode);
		});
		String refused = Messages.getString("chooseFeatures.ErrorLabel.text", LicenseFeature.DEVELOPER_MACHINE);
		// The refusal may land after this call returns, so this polls up to 80 × 50 ms = 4 s until
		// the box is cleared and the error line shows the refusal; the asserts below name
		// whichever did not happen.
		for (int i = 0; i < 80 && (dialog.devMode.isSelected() || !refused.equals(dialog.errorLabel.getText())); i++) {
			Thread.sleep(50);
		}
		assertEquals(refused, dialog.errorLabel.getText());
		assertFalse(dialog.devMode.isSelected());
		SwingUtilities.invokeAndWait(dialog::okClicked);
		assertTrue(dialog.isApproved());
		// Continue approves the dialog and disposes it.
		assertFalse(dialog.isDisplayable());
	}
}
