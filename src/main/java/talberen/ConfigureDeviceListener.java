package talberen;

import com.experitest.device.ConnectedDevice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

/** Advanced configuration: the quality, refresh rate and window size of the chosen device. */
class ConfigureDeviceListener implements ActionListener {
	final DevicePropertiesDialog dialog;

	ConfigureDeviceListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("configureButton", this);
		ConnectedDevice dev = dialog.getSelectedElement();
		if (dev != null) {
			new DeviceSettingsDialog(dialog, dev).setVisible(true);
		}
	}
}
