/*
 * Handles the add-to-script button: it reports the click through BaseAction, clears the owning
 * dialog's isCancel flag and then disposes the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class AddToScriptActionListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("addToScriptButton", this);
		owner.isCancel = false;
		owner.dispose();
	}
	
	AddToScriptActionListener(ActivitySelectionDialog owner) {
		this.owner = owner;
	}
	
	final ActivitySelectionDialog owner;
}
