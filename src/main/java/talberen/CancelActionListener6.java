/*
 * Handles the activity dialog's cancel button: it reports the click through BaseAction, sets the
 * owner's isCancel flag and then disposes the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CancelActionListener6 implements ActionListener {
	CancelActionListener6(ActivitySelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this);
		owner.isCancel = true;
		owner.dispose();
	}

	final ActivitySelectionDialog owner;
}
