package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

/**
 * Listener called when the cancel button is clicked
 */
class CancelButtonListener2 implements ActionListener {

	/**
	 * Constructor
	 *
	 * @param dialog the dialog to cancel
	 */
	CancelButtonListener2(SizeToleranceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		BaseAction.externalActionPerformed("cancelButton", this);

		this.dialog.isCancel = true;
		this.dialog.isApproved = false;
		this.dialog.dispose();
	}

	final SizeToleranceDialog dialog;
}
