/*
 * Handles the device dialog's cancel button the same way: it reports the click, then sets isCancel
 * to true before disposing the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CancelButtonListener8 implements ActionListener {
	CancelButtonListener8(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.isCancel = true;
		dialog.dispose();		
	}

	final AddWPDeviceDialog dialog;
}
