/*
 * Waits for one queued install action to finish and then reports the result. DeviceActionManager
 * calls it for every action, so it reacts only to the action it was built with. It then closes the
 * worker's progress dialog, removes itself from the manager and shows an error dialog if the
 * install failed. A successful install shows nothing.
 */
package talberen.panels;

import talberen.DialogUtils;

import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.InstallApplicationAction;
import com.experitest.utils.Messages;

class InstallResultListener implements DeviceActionListener {
    final InstallApplicationAction action;
    final AppInstallWorker worker;

    InstallResultListener(final AppInstallWorker worker, InstallApplicationAction action) {
        this.worker = worker;
        this.action = action;
    }

    @Override
    public void doBeforeAction(DeviceAction executedAction) {

    }

    @Override
    public void doAfterAction(DeviceAction executedAction) {
        // The identity check ignores other actions that run while this install is pending.
        if (action == executedAction) {
            worker.progressDialog.dispose();
            // Removing itself makes the report happen once and releases the listener and its
            // worker.
            DeviceActionManager.INSTANCE.removeDeviceActionListener(this);

            String infoMessage = Messages.getString("appManager.ErrorDialog.title6");

            if (action.getException() != null) {
                Exception exception = action.getException();
                // A failure with a null message is shown with an empty message instead of the text
                // "null".
                String message = exception!=null && exception.getMessage() == null ? "" : exception.getMessage();

                String exceptionInstallError = "INSTALL_FAILED_INSUFFICIENT_STORAGE";
                // The raw storage error code is swapped for a localized explanation; any other
                // message is shown as it is.
                if (exceptionInstallError.equals(message)) {
                    message = Messages.getString("appManager.ErrorDialog.message3.2");
                }

                // The dialog text is the localized prefix that names the device, followed directly
                // by the failure message.
                String errorMessage = Messages.getString("appManager.ErrorDialog.message3.1",
                        worker.device.getDeviceInfo().getName()) + message;

                (new DialogUtils()).showError(errorMessage, infoMessage);
            }
        }
    }

    @Override
    public void actionQueued(DeviceAction executedAction) {

    }
}
