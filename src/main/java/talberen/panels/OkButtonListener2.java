package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

/**
 * Listener called when the OK button is clicked
 */
class OkButtonListener2 implements ActionListener {

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            the dialog to approve
	 */
	OkButtonListener2(SizeToleranceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		BaseAction.externalActionPerformed("okButton", this);
		this.dialog.isCancel = false;
		this.dialog.isApproved = true;
		this.dialog.dispose();
	}
	

	final SizeToleranceDialog dialog;
}
