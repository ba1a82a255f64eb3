/*
 * Handles the floating-license dialog's OK button. In disconnect state it first asks a yes/no
 * question naming the configured remote license manager, and approves only on yes. In connect
 * state it approves only when a host has been typed.
 */
package talberen.actions;

import com.experitest.talberen.model.AppContext;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ConnectActionListener implements ActionListener {
	final FloatingLicenseDialog	dialog;

	ConnectActionListener(FloatingLicenseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this); //$NON-NLS-1$
		if (!dialog.actionConnect) {
			String prop = AppContext.getInstance().getProperty("remote.license.manager"); //$NON-NLS-1$
			if (DialogUtils.showYesNoDialog(Messages.getString("floating.License.Confirmation.Dialog.message", prop), //$NON-NLS-1$
					Messages.getString("floating.License.Confirmation.Dialog.title"), //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				dialog.isCancel = false;
				dialog.isApproved = true;
				dialog.dispose();
			}
		} else if (!"".equals(dialog.remoteHost.getText())) { //$NON-NLS-1$
			dialog.isCancel = false;
			dialog.isApproved = true;
			dialog.dispose();
		}
	}
}
