/*
 * Handles the progress dialog's cancel click: it reports the click under the name "cancel", raises
 * the dialog's isCancel flag and then disposes the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener6 implements ActionListener {
	final ProgressDialog2	dialog;

	CancelButtonListener6(ProgressDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		BaseAction.externalActionPerformed("cancel", this);
		dialog.isCancel = true;
		dialog.dispose();
	}
}
