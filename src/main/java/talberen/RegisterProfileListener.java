/*
 * Handles the register action: reads the selected serial, runs the profile import action, then
 * asks the dialog to obtain a provision profile for that serial.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterProfileListener implements ActionListener {
    final AddIosDeviceDialog dialog;

    RegisterProfileListener(AddIosDeviceDialog addIosDeviceDialog) {
        this.dialog = addIosDeviceDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("RegisterIOSDeviceDialog", this);
        // A null selection casts to null and is passed on as such.
        String serial = (String) this.dialog.snCombobox.getSelectedItem();
        IosImportProfileAction.getInstance().act(null);
        this.dialog.obtainProvisionProfile(serial, false);
    }
}
