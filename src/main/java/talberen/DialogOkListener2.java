package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK handler for the WP device dialog: it clears the dialog's isCancel flag before disposing it,
 * so code that reads the flag afterwards sees approval.
 */
class DialogOkListener2 implements ActionListener {

	final AddWPDeviceDialog dialog;

	DialogOkListener2(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.isCancel = false;
		dialog.dispose();
	}

}
