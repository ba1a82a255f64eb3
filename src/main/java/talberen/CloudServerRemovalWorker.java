/*
 * Removes a cloud server in the background. In done() it either shows the license-locked message
 * or resets the cloud properties dialog to logged out: credentials are cleared, and the remote
 * device table is refreshed and then cleared. The wait dialog is disposed at the end of done(),
 * and also earlier if removal throws.
 */
package talberen;

import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.licenseutil.LicenseSession;

import javax.swing.SwingWorker;

class CloudServerRemovalWorker extends SwingWorker<Void, Void> {

    public CloudServerRemovalWorker(final CloudServerPropertiesDialog dialog, String server, ProgressDialog2 waitDialog) {
        this.dialog = dialog;
        this.waitDialog = waitDialog;
        this.server = server;
    }

    @Override
    protected Void doInBackground() {
        CloudServerPropertiesDialog.log.debug("Remove cloud server process on : " + server);
        // A removal failure is logged and shown in an error box, but done() still runs afterwards
        // and performs the same reset.
        try {
            CloudReservations.getInstance().removeCloudServer(server);
        } catch (Exception ex) {
            waitDialog.dispose();
            CloudServerPropertiesDialog.log.error("Exception during cloud server addition.", ex);
            (new DialogUtils()).showError(ex.getMessage(), "Error");
        }
        return null;
    }

    @Override
    protected void done() {
        if (LicenseSession.getInstance().hasActiveLicense()) {
            LicenseSession.getInstance().showLicenseLockedMessage();
        } else {
            System.out.println("refreshBtnActionPerformed");
            // The remote device panel may be absent, so both calls on it are guarded by null
            // checks.
            if (dialog.remoteDevicePanel != null)
                dialog.remoteDevicePanel.refreshBtnActionPerformed();
            dialog.userTextField.setText("");
            dialog.passwordField.setText("");
            dialog.isLogout = true;
            dialog.isCancel = false;
            dialog.setDialogAsLoggedIn(false);
            System.out.println("cleanTable");
            if (dialog.remoteDevicePanel != null)
                dialog.remoteDevicePanel.cleanTable();
        }
        waitDialog.dispose();
    }

    private String server;
    private ProgressDialog2 waitDialog;
    final CloudServerPropertiesDialog dialog;
}
