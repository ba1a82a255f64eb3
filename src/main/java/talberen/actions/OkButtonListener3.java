package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *         Handles the OK button of the ActivationDialog:
 *         marks the dialog as approved and closes it.
 */
class OkButtonListener3 implements ActionListener {

	final ActivationDialog dialog;
	
	OkButtonListener3(ActivationDialog dialog) {
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.isCancel = false;
		dialog.isApproved = true;
		dialog.dispose();
	}
	
}
