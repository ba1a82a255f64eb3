/*
 * Handles the location dialog's OK button: reports the action under the "okButton" key and then
 * disposes the dialog, with nothing else done here.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener {
	final SetLocationDialog dialog;

	DialogOkListener(SetLocationDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.dispose();
	}
}
