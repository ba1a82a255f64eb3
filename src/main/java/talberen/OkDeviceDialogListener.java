package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

/** Keeps the chosen orientation for the device and closes the dialog as approved. */
class OkDeviceDialogListener implements ActionListener {
	final DevicePropertiesDialog dialog;

	OkDeviceDialogListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.setDefaultDeviceOrientation();
		dialog.isCancel = false;
		dialog.isApproved = true;
		dialog.dispose();
	}
}
