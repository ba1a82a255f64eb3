/*
 * Closes IosDeployDialog on cancel after reporting the click to BaseAction under the same
 * "cancelButton" name the add-device dialog uses, without setting any dialog flags.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener4 implements ActionListener {
    final IosDeployDialog dialog;

    CancelButtonListener4(IosDeployDialog iosDeployDialog) {
        this.dialog = iosDeployDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("cancelButton", this);
        dialog.dispose();
    }
}
