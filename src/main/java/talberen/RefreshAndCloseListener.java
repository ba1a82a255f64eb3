/*
 * Listener that records a "refreshButton" click through BaseAction and then closes its driver
 * download dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAndCloseListener implements ActionListener {

	final DriverDownloadDialog dialog;

	RefreshAndCloseListener(DriverDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("refreshButton", this);
		// The click is logged before dispose runs.
		dialog.dispose();
	}
}
