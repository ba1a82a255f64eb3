package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.utils.Messages;

/**
 * Logging in to a cloud server from its properties dialog (URL, user, password; project), and logging out; the login's
 * answer changes the dialog on the event thread.
 */
class CloudServerPropertiesDialogTest {
	@TempDir
	static Path home;

	static CloudServerPropertiesDialog fill(String url, String user, String password) throws Exception {
		AtomicReference<CloudServerPropertiesDialog> dialog = new AtomicReference<>();
		DialogDriver.onEdt(() -> {
			CloudServerPropertiesDialog d = new CloudServerPropertiesDialog(null, null);
			d.urlTextField.setText(url);
			d.userTextField.setText(user);
			d.passwordField.setText(password);
			for (KeyListener l : d.passwordField.getKeyListeners()) { // as typing the password does
				l.keyReleased(new KeyEvent(d.passwordField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
			}
			dialog.set(d);
		});
		return dialog.get();
	}

	@Test
	void loginRefusesAWrongPasswordAndAsksForAProject() throws Exception {
		System.setProperty("talberen.home", home.toString());
		assertFalse(fill("http://localhost:8092", "alice", "").okButton.isEnabled(), "an empty password is refused");

		CloudServerPropertiesDialog wrong = fill("http://localhost:8092", "alice", "nope");
		DialogDriver.onEdt(wrong.okButton::doClick);
		assertEquals("Wrong user name or password", DialogDriver.answer(Messages.getString("cloudServerProperties.InfoDialog.title"), 0));
		assertFalse(CloudReservations.getInstance().isConnectedToCloudServer());

		CloudServerPropertiesDialog bob = fill("http://localhost:8092", "bob", "bob123");
		DialogDriver.onEdt(bob.okButton::doClick);
		DialogDriver.waitUntil(() -> bob.cmbProject.isVisible(), "bob is in two projects: the dialog asks for one");
		assertEquals(2, bob.cmbProject.getItemCount());

		CloudServerPropertiesDialog alice = fill("http://localhost:8092", "alice", "alice123");
		DialogDriver.onEdt(alice.okButton::doClick);
		DialogDriver.waitUntil(() -> CloudReservations.getInstance().isConnectedToCloudServer() && !alice.isCancel(), "login");
		assertEquals("alice", CloudReservations.getInstance().getSession().getUserName());
		DialogDriver.closeDialogs();

		CloudServerPropertiesDialog out = new CloudServerPropertiesDialog(CloudReservations.getInstance().getSession(), null);
		String logoutText = Messages.getString("cloudServerProperties.LogoutButton.text");
		JButton logoutButton = DialogDriver.find(out.getContentPane(), JButton.class).stream()
				.filter(b -> logoutText.equals(b.getText()) && b.isVisible()).findFirst().get();
		Thread logout = DialogDriver.inBackground(logoutButton::doClick);
		DialogDriver.answer(Messages.getString("confirmation.Dialog.title"), 0);
		logout.join(5000);
		DialogDriver.waitUntil(() -> !CloudReservations.getInstance().isConnectedToCloudServer(), "logout");
		DialogDriver.closeDialogs();
	}

	@Test
	void theLoginsAnswerChangesTheDialogOnTheEventThread() throws Exception {
		System.setProperty("talberen.home", home.toString());
		CloudServerPropertiesDialog bob = fill("http://localhost:8092", "bob", "bob123");
		try (DialogDriver.OffEventThread off = new DialogDriver.OffEventThread()) {
			DialogDriver.onEdt(bob.okButton::doClick);
			DialogDriver.waitUntil(() -> bob.cmbProject.isVisible(), "bob is in two projects: the dialog asks for one");
			assertEquals("[]", off.seen(w -> w == bob).toString());
		}
		DialogDriver.closeDialogs();
	}
}
