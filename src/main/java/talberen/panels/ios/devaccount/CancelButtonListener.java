/*
 * Handles Cancel. It reports the click under the name cancelButton, marks the dialog cancelled and
 * not approved, and then disposes it.
 */
package talberen.panels.ios.devaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CancelButtonListener implements ActionListener {
	final ImportProfileDialog dialog;

	CancelButtonListener(ImportProfileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.isCancel = true;
		dialog.isApproved = false;
		dialog.dispose();
	}
}
