/*
 * Handles the signing dialog's cancel button: it reports the action through BaseAction under the
 * name "cancelButton", then disposes the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
	final ApkSignDialog dialog;

	CancelButtonListener(ApkSignDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent ev) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.dispose();
	}
}
