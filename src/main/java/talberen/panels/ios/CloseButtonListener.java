/*
 * Close-button handler that reports the click through BaseAction, sets the dialog's isCancel flag
 * and then disposes the dialog.
 */
package talberen.panels.ios;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
	final ProfileImportDialog dialog;
	
	CloseButtonListener(ProfileImportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("closeButton", this);
		dialog.isCancel = true;
		dialog.dispose();
	}
}
