/*
 * Starts a deployment from the deploy dialog. It closes the dialog, copies the typed user and
 * password into the dialog's device, then starts a progress thread and a deploy thread that share
 * one progress dialog. isCancel is cleared only after both threads are started.
 */
package talberen;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeployButtonListener implements ActionListener {
    final IosDeployDialog dialog;

    DeployButtonListener(IosDeployDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction
                .externalActionPerformed("okButton", this);
        dialog.dispose();
        dialog.device.setUser(dialog.userTextField.getText());
        dialog.device.setPassword(dialog.passwordTextField.getText());
        ProgressDialog2 progressDialog = new ProgressDialog2(
                ApplicationController.getInstance().getFrame(), true, true);
        ProgressDialogThread progressDialogThread = new ProgressDialogThread(
                this, "add iphone dialog", progressDialog);
        progressDialogThread.start();
        DeployThread deployThread = new DeployThread(this, "iphone deploy", progressDialog);
        deployThread.start();
        dialog.isCancel = false;
    }
}
