package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

/**
 * Listener called when the cancel button is clicked
 */
class CancelListener2 implements ActionListener {

	/**
	 * @param dialog the dialog to close
	 */
	CancelListener2(DeviceSelectionDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		BaseAction.externalActionPerformed("cancelButton", this);

		this.dialog.dispose();
	}

	final DeviceSelectionDialog dialog;
}
