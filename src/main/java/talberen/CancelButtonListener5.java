/*
 * Cancels the language selection dialog when its cancel button is pressed, first reporting the
 * press to BaseAction as "buttonCancel".
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener5 implements ActionListener {
	final LanguageSelectionDialog2 owner;

	CancelButtonListener5(LanguageSelectionDialog2 languageSelectionDialog2) {
		owner = languageSelectionDialog2;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The name differs from CancelActionListener2's "Cancel", so the two triggers are told
		// apart in the report.
		BaseAction.externalActionPerformed("buttonCancel", this);
		owner.onCancel();
	}
}
