package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

/** Shows the properties of the device chosen in the S/N combo and re-checks the name. */
class DeviceSelectListener implements ActionListener {
	final DevicePropertiesDialog dialog;

	DeviceSelectListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("deviceListCombo", this);
		dialog.initDeviceProperties();
		dialog.enableDisableOkButton(dialog.getDeviceName());
	}
}
