/*
 * Closes the signing dialog on cancel after reporting the click through BaseAction, and does not
 * touch the profile manager's stored profile.
 */
package talberen.panels.ios.signing;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	
	final ProfileSignDialog dialog;
	
	CancelListener(final ProfileSignDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed(
				"cancelButton", this
		);
		dialog.dispose();
	}
}
