/*
 * Handles a device choice in the dialog's combo box. It reports the action through BaseAction,
 * then sets the table model's type to the chosen device's platform.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.DevicePlatform;

import talberen.actions.BaseAction;

/**
 * Listener called when a device is selected
 */
class DeviceComboListener implements ActionListener {

	/**
	 * Constructor.
	 */
	DeviceComboListener(DeviceSelectionDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("deviceCombo", this);
		// The selected item is cast to ConnectedDevice, so the combo must hold only
		// ConnectedDevice entries and have a selection.
		DevicePlatform type = ((ConnectedDevice)this.dialog.deviceCombo.getSelectedItem()).getDeviceType();
		this.dialog.model.setType(type);
		// Notifies the table's listeners so that rows are redrawn for the new type.
		this.dialog.model.fireTableDataChanged();
	}

	final DeviceSelectionDialog dialog;
}
