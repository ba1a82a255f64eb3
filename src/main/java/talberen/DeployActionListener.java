/*
 * Handles the deploy button of the iOS device dialog, picking one of two deploy paths by the
 * owner's jailbroken flag. Jailbroken devices go through a deploy dialog that asks for a user and
 * password, which are kept on the owner for the next use. Other devices are deployed by serial
 * number on a background DeployWorker, off the event thread.
 */
package talberen;

import com.experitest.image.agent.iphone.IPhoneDevice;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeployActionListener implements ActionListener {
    final AddIosDeviceDialog owner;

    DeployActionListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("deployButton", this);
        if (this.owner.jailbroken) {
            IPhoneDevice deviceAtRow = (IPhoneDevice) (Object) this.owner.getSelectedDevice();
            IosDeployDialog iosDeployDialog = new IosDeployDialog(
                    ApplicationController.getInstance().getFrame(),
                    this.owner.user, this.owner.password, deviceAtRow);
            iosDeployDialog
                    .setLocationRelativeTo(ApplicationController
                            .getInstance().getFrame());
            iosDeployDialog.setVisible(true);
            // The credentials are read back after setVisible returns, and only a dialog that was
            // not cancelled replaces the owner's user and password.
            if (!iosDeployDialog.isCancel) {
                this.owner.user = iosDeployDialog.getUser();
                this.owner.password = iosDeployDialog.getPassword();
            }
        } else {
            // Without a chosen serial number there is nothing to deploy, so the click does
            // nothing.
            String sn = (String) this.owner.snCombobox.getSelectedItem();
            if (sn == null)
                return;
            DeployWorker deployWorker = new DeployWorker(this, sn);
            deployWorker.execute();
        }
    }
}
