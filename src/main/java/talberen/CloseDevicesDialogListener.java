/*
 * Closes its DevicesDialog when the close button fires, after first reporting the "CloseButton"
 * command through BaseAction.externalActionPerformed.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDevicesDialogListener implements ActionListener {
	final DevicesDialog dialog;

	CloseDevicesDialogListener(DevicesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		talberen.actions.BaseAction.externalActionPerformed("CloseButton", this);
		dialog.dispose();
	}
}
