/*
 * Clears the data of the selected application on the selected device on its own thread, then
 * reports the outcome in a dialog: an info message on success, or an error message carrying the
 * exception text on failure.
 */
package talberen.app.applications;

import com.experitest.device.Device;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.panels.DevicesTable;

class ClearAppDataThread extends Thread {
    final AppManagerPresenter presenter;

    ClearAppDataThread(AppManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The device comes from the DevicesTable singleton, not from the presenter.
        Device device = DevicesTable.getInstance().getSelectedDevice();
        ApplicationType application = null;
        // A negative row means nothing is selected; otherwise the row number is used directly as
        // the ApplicationRegistry index.
        int appIndex = this.presenter.appTable.getSelectedAppRow();
        if (appIndex >= 0) {
            application = ApplicationRegistry.getInstance().getApplication(appIndex);
        }
        // With no device or no app, the thread ends without showing any message.
        if (device != null && application != null) {
            try {
                this.presenter.log.info("Start to clear " + application.getName() + "app data for device " + device.getDeviceInfo().getName());
                device.applicationClearData(application.getPackageName());
                DialogUtils.showInfo(Messages.getString("appManager.InfoDialog.message1", new Object[]{application.getDisplayName()}), Messages.getString("appManager.InfoDialog.title"));
            } catch (Exception anException) {
                this.presenter.log.error("Unexpected exception during application data clear.", anException);
                new DialogUtils().showError(Messages.getString("appManager.ErrorDialog.message6", new Object[]{anException.getMessage()}), Messages.getString("appManager.ErrorDialog.title11"));
            }
        }
    }
}
