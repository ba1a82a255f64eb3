/*
 * Sets the error dialog's cancel flag before disposing it, so whoever reads the flag after the
 * dialog closes sees the cancel.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DotNetCancelListener implements ActionListener {
	final DotNetErrorDialog	dialog;

	
	DotNetCancelListener(final DotNetErrorDialog a1) {
		dialog = a1;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.cancel = true;
		dialog.dispose();
	}
}
