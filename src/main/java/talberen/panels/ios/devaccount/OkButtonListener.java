/*
 * Drives the wizard from the OK button. At step 1 it calls next(). At step 2 it saves, and only on
 * success marks the dialog approved and disposes it, so a failed save leaves the dialog open.
 */
package talberen.panels.ios.devaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class OkButtonListener implements ActionListener {
	final ImportProfileDialog dialog;

	OkButtonListener(ImportProfileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		BaseAction.externalActionPerformed("okButton", this);
		if (dialog.stepNumber == 2) {
			if (dialog.save()) {
				dialog.isCancel = false;
				dialog.isApproved = true;
				dialog.dispose();
			}
		} else
			dialog.next();
	}
}
