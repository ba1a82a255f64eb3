/*
 * Installs one application on one device as a task that reports failure by returning the exception
 * instead of throwing it. While the add-in controller is recording, it first records a device
 * Focus step and an app Install step, and a failure there only logs a warning. The install then
 * runs through the device action, and any error is logged through the presenter with the device
 * serial number.
 */
package talberen.app.applications;

import com.experitest.device.Device;
import com.experitest.image.agent.qtpaddin.QtpAddinController;
import com.experitest.image.agent.qtpaddin.record.Arg;
import com.experitest.image.deviceactions.applications.InstallApplicationAction;
import com.experitest.talberen.applications.ApplicationType;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.python.jline.internal.Log;

class InstallTask implements Callable {
    private ApplicationType app = null;
    private Device device = null;
    final AppManagerPresenter presenter;

    public InstallTask(AppManagerPresenter presenter, ApplicationType app, Device device) {
        this.presenter = presenter;
        this.app = app;
        this.device = device;
    }

    /**
     * Returns null on success and the caught exception otherwise, so callers must check the
     * result.
     */
    public Exception installOnDevice() {
        try {
            if (QtpAddinController.getInstance().recording()) {
                // Holding one class-wide lock keeps each task's Focus and Install steps together
                // when several tasks record at once.
                synchronized (InstallRunnable.class) {
                    try {
                        QtpAddinController.recordDeviceStep(this.device,
                                                            "Focus", null);
                        List args = new LinkedList();
                        args.add(Arg.b(false));
                        QtpAddinController.recordAppStep(this.app,
                                                         "Install",
                                                         args);
                    } catch (Exception ex) {
                        // A recording error is swallowed here so the install below still runs.
                        Log.warn(new Object[] {
                                 "Failed to record Launch step for UFT.", ex });
                    }
                }
            }

            new InstallApplicationAction(this.device, this.app).internalExecute();

            return null;
        } catch (Exception anException) {
            this.presenter.log.error("Cannot install application on device: " +
                                              this.device.getDeviceInfo().getSerialNumber(),
                                              anException);
            return anException;
        }
    }

    @Override
    public Object call() {
        // Yields null on success, or the exception that stopped the install.
        return installOnDevice();
    }
}
