/*
 * Runnable that makes a progress dialog visible; it is queued with invokeLater so the dialog is
 * shown on the event thread.
 */
package talberen.panels;

import talberen.ProgressDialog2;

final class ShowDialogRunnable2 implements Runnable {
    final ProgressDialog2 dialog;

    ShowDialogRunnable2(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.setVisible(true);
    }
}
