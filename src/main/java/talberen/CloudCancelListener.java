/*
 * Sets the cloud dialog's isCancel flag and only then disposes it, so code that checks the flag
 * once the dialog has closed sees the cancel.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudCancelListener implements ActionListener {
	final CloudServerPropertiesDialog	dialog;

	CloudCancelListener(final CloudServerPropertiesDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.isCancel = true;
		dialog.dispose();
	}
}
