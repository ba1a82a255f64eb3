/*
 * Forwards a button press to the language dialog's cancel handling, after reporting the action to
 * BaseAction under the name "Cancel".
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener2 implements ActionListener {
	final LanguageSelectionDialog2 owner;

	CancelActionListener2(LanguageSelectionDialog2 languageSelectionDialog2) {
		owner = languageSelectionDialog2;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Reported before onCancel, so the action is recorded before the dialog handles the
		// cancel.
		BaseAction.externalActionPerformed("Cancel", this);
		owner.onCancel();
	}
}
