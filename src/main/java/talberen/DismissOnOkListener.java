/*
 * Closes the email list dialog on OK: reports the press to BaseAction as "okButton", then disposes
 * the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissOnOkListener implements ActionListener {
	final EmailListDialog owner;

	DismissOnOkListener(EmailListDialog emailListDialog) {
		owner = emailListDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		owner.dispose();
	}
}
