/*
 * OK handler for the device settings dialog: it reports the "okButton" action, then lets the
 * dialog write its settings and close.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceOkListener implements ActionListener {

	final DeviceSettingsDialog dialog;

	DeviceOkListener(DeviceSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.okButtonActionPerformed();
	}

}
