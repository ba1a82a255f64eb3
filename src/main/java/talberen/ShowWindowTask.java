/*
 * Shows the given progress window when run, so showing it can be scheduled as a separate task.
 */
package talberen;

class ShowWindowTask implements Runnable {
    final AddIosDeviceDialog owner;

    final ProgressDialog2 window;

    ShowWindowTask(AddIosDeviceDialog owner, ProgressDialog2 window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void run() {
        this.window.setVisible(true);
    }
}
