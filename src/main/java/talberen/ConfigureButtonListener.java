/*
 * Opens a DeviceSettingsDialog for the device that the add-device dialog currently reports as
 * selected, after reporting the click through BaseAction.
 */
package talberen;

import com.experitest.image.agent.wp.WPDevice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class ConfigureButtonListener implements ActionListener {
	ConfigureButtonListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("configureButton", this);
		WPDevice dev = dialog.getSelectedElement();
		// When getSelectedElement returns null, the click does nothing beyond the report.
		if (dev != null) {
			new DeviceSettingsDialog(dialog, dev).setVisible(true);
		}
	}
	
	final AddWPDeviceDialog dialog;
}
