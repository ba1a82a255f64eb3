/*
 * Handles the cancel button of a ReserveDialog by reporting the "cmdCancel" command, setting
 * isCancel to true and closing the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	final ReserveDialog owner;

	CancelListener(ReserveDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		talberen.actions.BaseAction.externalActionPerformed("cmdCancel", this);
		owner.isCancel = true;
		owner.dispose();
	}
}
