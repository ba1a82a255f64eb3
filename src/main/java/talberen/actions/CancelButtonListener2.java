/*
 * Cancel handler for the activation dialog. It records the click, marks the dialog as cancelled
 * and not approved, then disposes it.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener2 implements ActionListener {
	final ActivationDialog dialog;

	CancelButtonListener2(ActivationDialog activationDialog) {
		dialog=activationDialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.isCancel = true;
		dialog.isApproved=false;
		dialog.dispose();
	}
}
