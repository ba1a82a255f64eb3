/*
 * Sets the error dialog's retry flag before disposing it, so code reading the flags after the
 * dialog closes can tell retry from cancel.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DotNetRetryListener implements ActionListener {
	final DotNetErrorDialog	dialog;

	
	DotNetRetryListener(final DotNetErrorDialog a1) {
		dialog = a1;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.retry = true;
		dialog.dispose();
	}
}
