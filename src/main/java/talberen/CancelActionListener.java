/*
 * Handles the cancel button of AddIosDeviceDialog: reports the click to BaseAction, marks the
 * dialog cancelled and not approved, detaches its key dispatcher, then disposes it.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final AddIosDeviceDialog dialog;

    CancelActionListener(AddIosDeviceDialog addIosDeviceDialog) {
        this.dialog = addIosDeviceDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("cancelButton", this);
        this.dialog.isCancel = true;
        this.dialog.isApproved = false;
        // The dispatcher is registered with the global focus manager, so disposing the dialog
        // alone would leave it receiving key events.
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .removeKeyEventDispatcher(this.dialog.dispatcher);

        this.dialog.dispose();
    }
}
