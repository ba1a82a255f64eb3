/*
 * Closes the element edit dialog as accepted when OK is pressed, after reporting the press by
 * name.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class OkButtonListener implements ActionListener {
	final ElementEditDialog dialog;

	OkButtonListener(ElementEditDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		// Clearing the flag before disposing makes isCancel() return false for the caller.
		dialog.cancel = false;
		dialog.dispose();
	}
}
