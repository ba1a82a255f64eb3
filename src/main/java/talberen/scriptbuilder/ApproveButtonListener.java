/*
 * Closes the manual input dialog as approved when the OK button is clicked, after reporting the
 * click to the shared action hook under the "okButton" name.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for approve button.
 */
class ApproveButtonListener implements ActionListener {

	final ManualInputDialog dialog;

	ApproveButtonListener(ManualInputDialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.isApproved = true;
		dialog.dispose();
	}
}
