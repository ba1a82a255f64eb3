package talberen.panels.ios.devaccount;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.panels.ios.IosFixtures;

/** Log in to an Apple developer account: the portal refuses the sign-in and the wizard shows the refusal. */
class RegisterAccountPanelTest {
	@TempDir
	Path home;

	@Test
	void loginRefusedAndShown() throws Exception {
		System.setProperty("talberen.home", home.toString());
		ImportProfileDialog[] d = new ImportProfileDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			d[0] = new ImportProfileDialog(false, false);
			d[0].showRegisterDevAccount();
			d[0].pack();
		});
		// Queued rather than awaited, so the test thread goes on even if showing the dialog
		// blocks.
		SwingUtilities.invokeLater(() -> d[0].setVisible(true));
		JDialog shown = IosFixtures.await(w -> w == d[0]);
		SwingUtilities.invokeAndWait(() -> {
			// Only fields on the current card; the first two are the account id and the password,
			// in that order.
			List<JTextComponent> fields = IosFixtures.find(shown, JTextComponent.class, IosFixtures::shown);
			fields.get(0).setText("someone@example.com");
			fields.get(1).setText("pw");
		});
		List<AbstractButton> login = List.of();
		// Login is enabled some time after the fields are filled, so the test polls up to 40 × 50
		// ms = 2 s.
		for (int i = 0; i < 40 && login.isEmpty(); i++) {
			Thread.sleep(50);
			login = IosFixtures.find(shown, AbstractButton.class, b -> "Login".equals(b.getText()) && b.isEnabled() && IosFixtures.shown(b));
		}
		SwingUtilities.invokeLater(login.get(0)::doClick);
		// The message may wrap, so runs of whitespace are collapsed before the prefix check.
		String shownMessage = IosFixtures.answer(0).replaceAll("\\s+", " ");
		assertTrue(shownMessage.startsWith("Failed to get list teams: Sign-in refused for someone@example.com"), shownMessage);
		SwingUtilities.invokeAndWait(d[0]::dispose);
	}
}
