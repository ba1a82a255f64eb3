package talberen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.licenseutil.LicenseInfo;
import com.experitest.licenseutil.LicenseStore;
import com.experitest.utils.Messages;

/** Activating a licence string from the licence dialog: its field checks, then the licence server's refusal shown. */
class LicenseStringDialogTest {

	@TempDir
	static Path home;

	@Test
	void licenseStringIsCheckedThenRefused() throws Exception {
		System.setProperty("talberen.home", home.toString());
		LicenseInfoDialog[] info = new LicenseInfoDialog[1];
		SwingUtilities.invokeAndWait(() -> info[0] = new LicenseInfoDialog(null, false, new Properties(), "", "", true, false));
		String seat = Messages.getString("licenseInformation.SeatButton.text");
		SwingUtilities.invokeLater(() -> ((AbstractButton) find(info[0], c -> c instanceof AbstractButton
				&& seat.equals(((AbstractButton) c).getText())).get(0)).doClick());
		LicenseStringDialog dialog = (LicenseStringDialog) DialogDriver.waitFor(Messages.getString("licenseString.Dialog.title"));
		List<Component> f = find(dialog, c -> c instanceof JTextField); // licence, name, surname, e-mail
		set(f, "ABC-123", "", "", "ann@example.com");
		assertFalse(dialog.okButton.isEnabled(), "empty name and surname");
		set(f, "ABC-123", "Ann", "Lee", "ann@example");
		assertFalse(dialog.okButton.isEnabled(), "e-mail without a domain");
		set(f, "ABC-123", "Ann", "Lee", "ann@example.com");
		assertTrue(dialog.okButton.isEnabled());
		SwingUtilities.invokeLater(dialog.okButton::doClick);

		JDialog error = DialogDriver.waitFor(Messages.getString("licenseInformation.ErrorDialog.title"));
		JOptionPane pane = (JOptionPane) find(error, c -> c instanceof JOptionPane).get(0);
		String shown = String.valueOf(pane.getMessage()).replaceAll("\\s+", " ");
		assertTrue(shown.contains("refused the activation of licence string 'ABC-123' for Ann Lee"), shown);
		SwingUtilities.invokeAndWait(error::dispose);
		assertFalse(LicenseInfo.getInstance().isLicensed());
		assertFalse(LicenseStore.getInstance().getFile().exists());
		SwingUtilities.invokeAndWait(info[0]::dispose);
	}

	private static void set(List<Component> fields, String... texts) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < texts.length; i++) {
				((JTextField) fields.get(i)).setText(texts[i]);
			}
		});
	}

	static List<Component> find(Container root, java.util.function.Predicate<Component> p) {
		List<Component> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (p.test(c)) {
				found.add(c);
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, p));
			}
		}
		return found;
	}

}
