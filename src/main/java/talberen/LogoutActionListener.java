/*
 * Handles the Logout button: after asking the user to confirm, it shows an indeterminate progress
 * dialog and starts a CloudServerRemovalWorker that is given the dialog's current data as a
 * string.
 */
package talberen;

import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class LogoutActionListener implements ActionListener {
	final CloudServerPropertiesDialog	owner;

	final CloudServerPropertiesDialog	dialog;

	
	LogoutActionListener(final CloudServerPropertiesDialog dialog, final CloudServerPropertiesDialog owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("logoutButton", this);
		String message;
		// The confirmation text depends on whether the license is a cloud license, so that case
		// gets its own message key.
		if (LicenseManager.getInstance().isCloudLicense()) {
			message = Messages.getString(
					"cloudServerProperties.ConfirmDialog.cloudLicense.message");
		} else {
			message = Messages.getString(
					"cloudServerProperties.ConfirmDialog.message1");
		}
		String title = Messages.getString("confirmation.Dialog.title");
		final int confirmation = DialogUtils.showConfirmDialog(message, title,
				JOptionPane.YES_NO_OPTION);
		// Any answer other than Yes, including closing the prompt, leaves the server entry
		// untouched.
		if (confirmation == JOptionPane.YES_OPTION) {
			final ProgressDialog2 progressDialog = new ProgressDialog2(owner, true, false);
			progressDialog.setTitle(Messages.getString(
					"cloudServerProperties.ProgressDialog.title2"));
			progressDialog.setIndeterminate(true);
			// The progress dialog is queued on the event thread, so it appears after this handler
			// returns.
			SwingUtilities.invokeLater(new LogoutProgressTask(this, progressDialog));
			// The worker receives the string form of dialog.data rather than a fresh ServerSession
			// built from the form.
			new talberen.CloudServerRemovalWorker(dialog,
					dialog.data.toString(), progressDialog).execute();
		}
	}
}
