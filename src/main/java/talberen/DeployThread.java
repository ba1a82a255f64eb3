/*
 * Background thread that deploys the agent package to the device held by the owning listener's
 * dialog, reporting progress into the given dialog. Any failure shows an error dialog with the
 * exception message, and the progress dialog is disposed in every case.
 */
package talberen;

import com.experitest.utils.Messages;

class DeployThread extends Thread {
    final ProgressDialog2 progressDialog;
    final DeployButtonListener owner;

    DeployThread(DeployButtonListener deployButtonListener, String name,
            ProgressDialog2 progressDialog) {
        super(name);
        this.owner = deployButtonListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            owner.dialog.device.deployAgent(
                    progressDialog,
                    owner.dialog.device.getAgentPackage());
        } catch (Throwable t) {
            new DialogUtils().showError(t.getMessage(),
                    (Messages.getString("iosDeployAgent.ErrorDialog.title")));
            return;
        } finally {
            progressDialog.dispose();
        }
    }
}
