/*
 * Stores the device chosen in the combobox on the dialog and then refreshes the save button state.
 */
package talberen;

import com.experitest.device.ConnectedDevice;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceComboboxListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    DeviceComboboxListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("DeviceCombobox", this);
        try {
            // A null selection casts without error and sets device to null; a non-ConnectedDevice
            // item fails the cast, is logged, and leaves device at its previous value.
            dialog.device = (ConnectedDevice) dialog.m_DeviceCombobox.getSelectedItem();
        }
        catch (ClassCastException exc) {
            dialog._log.error ("Device combobox contains non-Device item", exc);
        }
        // Runs in both cases, even after a failed cast.
        dialog.updateSaveEnable();
    }
}
