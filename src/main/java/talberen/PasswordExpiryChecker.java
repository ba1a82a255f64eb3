/*
 * Checks in the background whether the password is about to expire, then shows a warning dialog on
 * the event thread if it is.
 */
package talberen;

import com.experitest.image.agent.cloudserver.CloudServerController;
import com.experitest.utils.MessageDialogs;
import com.experitest.utils.Messages;

import javax.swing.SwingWorker;

class PasswordExpiryChecker extends SwingWorker<Void, Void> {
	private boolean passwordExpiring;
	final TalbeRenApp app;

	PasswordExpiryChecker(TalbeRenApp app) {
		this.app = app;
	}

	@Override
	protected Void doInBackground() {
		passwordExpiring = CloudServerController.CONTROLLER
				.isPasswordAboutToExpire();
		return null;
	}

	@Override
	protected void done() {
		// If the check threw, the flag stays false and no warning appears.
		if (passwordExpiring) {
			String message = Messages.getString(
					"show.RemoteDevice.Dialog.title.password.warning");
			MessageDialogs.showMessage(message, "Password Expiration Warning");
		}
	}
}
