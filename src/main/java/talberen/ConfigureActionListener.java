/*
 * Opens the device settings dialog for the device selected in the owning iOS device dialog, after
 * recording the configure action through BaseAction.
 */
package talberen;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.IosDevice;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureActionListener implements ActionListener {
    final AddIosDeviceDialog owner;

    ConfigureActionListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("configureButton", this);
        // A null selection means no row is chosen, and the click then opens nothing.
        IosDevice deviceAtRow = this.owner.getSelectedDevice();
        if (deviceAtRow != null && deviceAtRow instanceof IosDevice) {
            DeviceSettingsDialog deviceSettingsDialog = new DeviceSettingsDialog(this.owner, (ConnectedDevice) deviceAtRow);
            deviceSettingsDialog.setVisible(true);
        }
    }
}
