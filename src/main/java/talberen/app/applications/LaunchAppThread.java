/*
 * Launches an application on all selected devices at once, one DeviceLaunchThread each, and waits
 * for them to finish. The app given to the constructor takes precedence; when it is null, the
 * selected table row picks the app from ApplicationRegistry, and with neither the thread does
 * nothing. Completion is tracked through a shared counter and lock that the device threads update.
 */
package talberen.app.applications;

import com.experitest.device.Device;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.ProgressDialog2;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class LaunchAppThread extends Thread {
    final ProgressDialog2 progress;
    private ApplicationType app = null;
    final AppManagerPresenter presenter;

    /**
     * app may be null; InstallRunnable passes in the app it has just installed.
     */
    public LaunchAppThread(AppManagerPresenter presenter, ProgressDialog2 progress, ApplicationType app) {
        this.presenter = presenter;
        this.progress = progress;
        this.app = app;
    }

    @Override
    public void run() {
        int appIndex = this.presenter.appTable.getSelectedAppRow();
        if (appIndex >= 0 || this.app != null) {
            final ApplicationType application = this.app == null ? ApplicationRegistry.getInstance().getApplication(appIndex) : this.app;
            try {
                List<Device> devices = this.presenter.getSelectedDevices();
                // Example: three devices start the counter at 3, and each finished device thread
                // lowers it by one until it reaches 0.
                final AtomicInteger running = new AtomicInteger(devices.size());
                final Object obj = new Object();
                for (Device device : devices) {
                    new DeviceLaunchThread(this, "Launch app on " + device, device, application, running, obj).start();
                }
                // Wait up to a minute for all device launches to finish
                long start = System.currentTimeMillis();
                // The wait uses a one-second timeout, so a notify that fires between the count
                // check and the wait delays the loop by at most a second. After 60 seconds this
                // thread stops waiting, while device threads may still be running.
                while (System.currentTimeMillis() - start < 60000L) {
                    if (running.get() == 0) {
                        break;
                    }
                    synchronized (obj) {
                        obj.wait(1000L);
                    }
                }
            } catch (Exception anException) {
                this.presenter.log.warn(anException.getMessage(), anException);
                new DialogUtils().showError(Messages.getString("appManager.ErrorDialog.message6", new Object[] {
                        anException.getMessage() }), Messages.getString("appManager.ErrorDialog.title9"));
            }
        }
    }
}
