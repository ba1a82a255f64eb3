/*
 * Thread that titles the given progress dialog and makes it visible away from the calling thread,
 * so any blocking in setVisible happens on this thread rather than the caller's.
 */
package talberen;

import com.experitest.utils.Messages;

class ProgressDialogThread extends Thread {
    final ProgressDialog2 progressDialog;
    final DeployButtonListener owner;

    ProgressDialogThread(DeployButtonListener deployButtonListener, String name,
            ProgressDialog2 progressDialog) {
        super(name);
        this.owner = deployButtonListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        progressDialog
                .setTitle((Messages.getString("iosDeployAgent.ProgressDialog.title")));
        progressDialog.setVisible(true);
    }
}
