/*
 * Handles the OK button of the cloud server properties dialog: the dialog's fields are copied into
 * a new ServerSession, an indeterminate progress dialog is queued for display, and a
 * CloudServerLoginWorker is started with that session and progress dialog.
 */
package talberen;

import com.experitest.talberen.ServerSession;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class CloudOkActionListener implements ActionListener {
	final CloudServerPropertiesDialog	dialog;

	final CloudServerPropertiesDialog	owner;

	
	CloudOkActionListener(final CloudServerPropertiesDialog dialog, final CloudServerPropertiesDialog owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		final ServerSession data = new ServerSession();
		dialog.updateData(data);
		final ProgressDialog2 p = new ProgressDialog2(owner, true, false);
		p.setTitle(Messages.getString(
				"getInfoFromCloudServer.Dialog.title"));
		p.setIndeterminate(true);
		// invokeLater defers showing the progress dialog until after this handler returns, by
		// which time the worker below has already been started.
		SwingUtilities.invokeLater(new CloudOkProgressTask(this, p));
		dialog.isLogout = false;
		// The OK button passes flags false, true, true, whereas the Test button passes true, true,
		// false.
		new talberen.CloudServerLoginWorker(dialog, data, p, false, true, true).execute();
	}
}
