/*
 * Closes the element edit dialog as cancelled when its Cancel button is pressed, after reporting
 * the press by name.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CancelButtonListener implements ActionListener {
	final ElementEditDialog dialog;

	CancelButtonListener(ElementEditDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this);
		// Sets the flag before disposing, so isCancel() reports true to the caller even if the
		// flag was cleared earlier.
		dialog.cancel = true;
		dialog.dispose();
	}
}
