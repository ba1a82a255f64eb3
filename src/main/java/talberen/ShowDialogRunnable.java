/*
 * Makes a ProgressDialog2 visible when run, so showing it can be handed to another thread or event
 * queue.
 */
package talberen;

class ShowDialogRunnable implements Runnable {
    final ProgressDialog2 dialog;
    final AddIosDeviceDialog owner;

    ShowDialogRunnable(AddIosDeviceDialog owner2, ProgressDialog2 progressDialog) {
        this.owner = owner2;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        this.dialog.setVisible(true);
    }
}
