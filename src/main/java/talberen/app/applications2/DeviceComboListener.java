/*
 * Handles a choice in the device combo box. If a different device object is chosen, it records
 * that device, reloads the app list, and then refreshes the table and the enabled controls.
 */
package talberen.app.applications2;

import com.experitest.device.AndroidDevice;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceComboListener implements ActionListener
{
	final ImportFromAndroidDialog dialog;

	DeviceComboListener(ImportFromAndroidDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("deviceCombo", this);
		AndroidDevice tmpSelected = (AndroidDevice) dialog.deviceCombo.getSelectedItem();
		if (dialog.selectedDevice != tmpSelected)
		{
			dialog.selectedDevice = tmpSelected;

			// The list is reloaded before the table is told that its data changed.
			dialog.updateAppList();
			dialog.applicationsModel.fireTableDataChanged();
			dialog.updateEnableDisable();
		}
	}

}
