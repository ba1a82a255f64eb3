package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CancelDeviceDialogListener implements ActionListener {
	final DevicePropertiesDialog dialog;

	CancelDeviceDialogListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.isCancel = true;
		dialog.dispose();
	}
}
