/*
 * Applies the dialog's buffered table edits to the scenario commands and closes the dialog when OK
 * is clicked, after reporting the click under the "okButton" name.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener2 implements ActionListener {

	final ManualInputDialog dialog;

	OkButtonListener2(ManualInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		BaseAction.externalActionPerformed("okButton", this);
		dialog.updateCommands();
		dialog.dispose();
	}
}
