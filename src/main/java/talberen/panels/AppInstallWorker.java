/*
 * Installs an application on a device as a background task. The user picks the application either
 * as a file from disk or from the cloud list, and that dialog runs on the event thread. The worker
 * then shows a non-cancellable progress dialog and queues an install action with the device action
 * manager. An InstallResultListener later closes the dialog through the package-visible
 * progressDialog field and reports any failure.
 */
package talberen.panels;

import com.experitest.config.AppConstants;
import com.experitest.talberen.applications.ApplicationType;

import talberen.ProgressDialog2;
import talberen.app.appmanager.ApplicationUtils;
import talberen.app.uiutils.UiUtils;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.DeviceActionType;
import com.experitest.image.deviceactions.actions.InstallApplicationAction;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import lombok.SneakyThrows;

final class AppInstallWorker extends SwingWorker<Void, Void> {
    ProgressDialog2 progressDialog;
    File selectedFile;
    ApplicationType application;

    final boolean forceRefresh;
    final boolean fromDisk;
    final Device device;

    AppInstallWorker(boolean forceRefresh, boolean fromDisk, Device device) {
        this.forceRefresh = forceRefresh;
        this.fromDisk = fromDisk;
        this.device = device;
    }

    @Override
    @SneakyThrows
    protected Void doInBackground() {
        // The keep-data flag is a shared static, and this worker only ever sets it to true; when
        // forceRefresh is false it leaves the current value as it is.
        if (forceRefresh) {
            AppConstants.keepDataAndCache = true;
        }

        if(fromDisk){
            // doInBackground runs off the event thread, so the chooser is run there with
            // invokeAndWait, which blocks until the user's choice is stored in selectedFile.
            SwingUtilities.invokeAndWait(() -> {
                selectedFile = DeviceMenuActions.chooseFile("Choose Application", "import.app.from.disk.path", DeviceActionType.InstallApplication, device.getDeviceType());
            });
            application = ApplicationUtils.importApplication(selectedFile);

        }else {
            // The cloud chooser is also a dialog, so it runs on the event thread; the worker waits
            // for the choice before it checks the result.
            SwingUtilities.invokeAndWait(() -> {
                application = ApplicationUtils.chooseCloudApplication(device);
            });
        }

        // A cancelled or failed choice ends the worker here, before any progress dialog exists or
        // any action is queued.
        if(application == null) {
            return null;
        }

        progressDialog = UiUtils.createProgressDialog("Installing application...", false);
        progressDialog.setCancelInvisible();

        // Showing the dialog is handed to the event thread without waiting, so queuing the install
        // is not held up by the dialog appearing.
        SwingUtilities.invokeLater(() -> {
            this.progressDialog.setVisible(true);
        });

        InstallApplicationAction installAction = new InstallApplicationAction(device, application);
        // The listener is registered before the action is queued, so it cannot miss the completion
        // event of an action that finishes quickly.
        DeviceActionManager.INSTANCE.addDeviceActionListener(new InstallResultListener(this, installAction));
        DeviceActionManager.INSTANCE.addNewAction(installAction);

        return null;
    }
}
