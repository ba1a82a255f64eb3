/*
 * Runs as a progress-bar worker that adds a cloud server session through the panel's interactor
 * and then waits for the cloud license to update. Any exception is logged and shown in an error
 * dialog instead of propagating. done refreshes the panel's user details after the base done runs.
 */
package talberen.panels;

import com.experitest.talberen.ServerSession;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

class CloudServerAddTask extends ProgressBarWorker {
    final RemoteDevicesPanel panel;
    private ServerSession cloudServer;

    public CloudServerAddTask(RemoteDevicesPanel panel, ServerSession cloudServer) {
        super(panel, Messages.getString("getInfoFromCloudServer.Dialog.title"));
        this.panel = panel;
        this.cloudServer = cloudServer;
    }

    @Override
    protected void doAction() {
        RemoteDevicesPanel.log.debug("Add cloud server process " + this.cloudServer);
        RemoteDevicesPanel.startProgressBar(progressBar);
        try {
            this.panel.interactor.addCloudServer(this.cloudServer);
            // The license wait shares the try block with the add call, so it is skipped when
            // adding throws.
            panel.waitForCloudLicenseToUpdate();
        } catch (Exception e) {
            RemoteDevicesPanel.log.error("Exception during cloud server addition.", e);
            new DialogUtils().showError(e.getMessage(),
                    "Error");
        }
    }

    @Override
    protected void done() {
        super.done();
        panel.setUserDetails();
    }
}
