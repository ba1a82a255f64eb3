/*
 * Handles the Test button of the cloud server properties dialog in the same way as OK: the form is
 * read into a new ServerSession, a progress dialog is queued, and a CloudServerLoginWorker is
 * started.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import com.experitest.talberen.ServerSession;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

class CloudTestActionListener implements ActionListener {
	final CloudServerPropertiesDialog	dialog;

	final CloudServerPropertiesDialog	owner;

	CloudTestActionListener(final CloudServerPropertiesDialog dialog, final CloudServerPropertiesDialog owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("testButton", this);
		final ServerSession data = new ServerSession();
		dialog.updateData(data);
		final ProgressDialog2 p = new ProgressDialog2(owner, true, false);
		p.setTitle(Messages.getString(
				"cloudServerProperties.ProgressDialog.title"));
		p.setIndeterminate(true);
		// Queued, so the progress dialog appears only after this handler has returned and the
		// worker has been started.
		SwingUtilities.invokeLater(new ShowWindowRunnable(this, p));
		// Unlike OK, this handler leaves isLogout unchanged and passes flags true, true, false.
		new talberen.CloudServerLoginWorker(dialog, data, p, true, true, false).execute();
	}
}
