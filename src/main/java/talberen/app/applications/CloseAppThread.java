/*
 * Closes the selected application on the presenter's selected device, off the event thread.
 * Success is only logged, while a failure is both logged and shown in an error dialog.
 */
package talberen.app.applications;

import com.experitest.device.Device;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

class CloseAppThread extends Thread {
    final AppManagerPresenter presenter;

    CloseAppThread(AppManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Device device = this.presenter.getSelectedDevice();
        ApplicationType application = null;
        // The selected table row doubles as the registry index; -1 leaves application null, and
        // the thread then does nothing.
        int appIndex = this.presenter.appTable.getSelectedAppRow();
        if (appIndex >= 0) {
            application = ApplicationRegistry.getInstance().getApplication(appIndex);
        }
        if (device != null && application != null) {
            try {
                this.presenter.log.info("Attempt to close " + application.getName() + " on device " + device.getDeviceInfo().getName());
                device.applicationClose(application.getPackageName());
                this.presenter.log.info("Successfully closed " + application.getName() + " on device " + device.getDeviceInfo().getName());
            } catch (Exception anException) {
                this.presenter.log.error("Unexpected exception during application close.", anException);
                // When the exception has no message, the fixed message7 text replaces the
                // formatted message6, so the dialog never shows an empty placeholder.
                new DialogUtils().showError(anException.getMessage() != null
                        ? Messages.getString("appManager.ErrorDialog.message6", new Object[]{anException.getMessage()})
                        : Messages.getString("appManager.ErrorDialog.message7"), Messages.getString("appManager.ErrorDialog.title10"));
            }
        }
    }
}
