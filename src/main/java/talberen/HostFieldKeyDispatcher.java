/*
 * Runs on every key event while registered and, after each key release, enables the deploy button
 * of AddIosDeviceDialog only when the host text allows install.
 */
package talberen;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

class HostFieldKeyDispatcher implements KeyEventDispatcher {
    final AddIosDeviceDialog dialog;

    HostFieldKeyDispatcher(AddIosDeviceDialog addIosDeviceDialog) {
        this.dialog = addIosDeviceDialog;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // 402 is KeyEvent.KEY_RELEASED
        if (e.getID() == 402) {
            // USB text must match exactly, while cloud text matches as a case-insensitive prefix,
            // so any host starting with it counts.
            if ((this.dialog.hostField.getText().equals(AddIosDeviceDialog.USB_TEXT))
                    || (this.dialog.hostField.getText()
                    .toLowerCase()
                    .startsWith(AddIosDeviceDialog.CLOUD_TEXT
                            .toLowerCase()))) {
                this.dialog.supportInstall = true;
            } else {
                this.dialog.hostField.setEditable(true);
                this.dialog.supportInstall = false;
            }

            this.dialog.deployButton.setEnabled(this.dialog.supportInstall);
        }
        // Returning false lets the event continue to its normal target, so typing still reaches
        // the field.
        return false;
    }
}
