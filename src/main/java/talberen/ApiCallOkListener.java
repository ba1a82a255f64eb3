/*
 * Closes the API-call dialog when its OK button fires, after passing the button name and this
 * listener to BaseAction.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApiCallOkListener implements ActionListener {
	final ElementUiApiCallDialog	dialog;

	ApiCallOkListener(final ElementUiApiCallDialog dialog1) {
		dialog = dialog1;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.dispose();
	}
}
