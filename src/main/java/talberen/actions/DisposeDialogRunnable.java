/*
 * A Runnable that disposes the given progress dialog; the caller chooses the thread it runs on.
 */
package talberen.actions;

import talberen.ProgressDialog2;

class DisposeDialogRunnable implements Runnable {

    final ProgressDialog2 dialog;

    final OpenDeviceAction openDeviceAction;

    DisposeDialogRunnable(OpenDeviceAction openDeviceAction,
            ProgressDialog2 dialog) {
        this.openDeviceAction = openDeviceAction;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dispose();
    }
}
