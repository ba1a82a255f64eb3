/*
 * Confirms the iOS device dialog. It saves the owner's user and password as the default iOS
 * credentials, checks that the selected device is still reachable, and switches the device to
 * non-instrumented mode. It then marks the dialog approved and closes it. A disconnected device
 * stops the close with an error; a failure to set the mode is reported, but the dialog still
 * closes.
 */
package talberen;

import talberen.actions.BaseAction;

import com.experitest.device.DeviceElement;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.DialogNotifier;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
    final AddIosDeviceDialog owner;

    OkActionListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("okButton", this);
        // The credentials are saved before any device check, so they stay saved even when the
        // close is stopped below.
        AppContext2.getInstance().getSettings().setProperty("default.ios.password",
                this.owner.password);
        AppContext2.getInstance().getSettings().setProperty("default.ios.user", this.owner.user);
        DeviceElement selectedElement = this.owner.getSelectedElement();
        if (selectedElement != null) {
            // A device counts as disconnected only when it is not connected, not an emulator, not
            // online and not remote, all at once.
            if (!selectedElement.getDeviceInfo().isConnected() && !selectedElement.isEmulator()
                    && !selectedElement.isOnline() && !selectedElement.getDeviceInfo().isRemote()) {
                DialogNotifier.reportError("The device has been disconnected",
                        "Device Disconnection");
                return;
            }
            try {
                selectedElement.setNonInstrumentedMode(true);
            } catch (Exception ex) {
                // The provision-profile hint is chosen by matching this text in the exception
                // message; a null message takes the generic branch.
                if (ex.getMessage() != null && ex.getMessage().contains("No profile that match device")) {
                    DialogNotifier.reportError(
                            "No provision profile that matches the device exists. A provision profile is required for full control",
                            "Please set provision profile");
                } else {
                    DialogNotifier.reportError(
                            "Cannot set non-instrumented mode: " + ex.getMessage(),
                            "Setting non-instrumented mode");
                }
            }
        }
        this.owner.isCancel = false;
        this.owner.isApproved = true;
        // The dialog's key dispatcher is removed from the global focus manager before dispose,
        // since it would otherwise stay registered.
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removeKeyEventDispatcher(this.owner.dispatcher);
        this.owner.dispose();
    }
}
