/*
 * Cancel handler for the device settings dialog: it reports the "cancelButton" action, then
 * disposes the dialog without writing any settings.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceCancelListener implements ActionListener {

	final DeviceSettingsDialog dialog;

	DeviceCancelListener(DeviceSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.dispose();
	}

}
