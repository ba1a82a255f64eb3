/*
 * Closes the don't-show dialog on OK; the setting is saved on each check box click, not here.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DontShowOkListener implements ActionListener {
	final DontShowDialog	dialog;

	
	DontShowOkListener(final DontShowDialog a1) {
		dialog = a1;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.dispose();
	}
}
