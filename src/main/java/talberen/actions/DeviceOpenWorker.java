/*
 * Opens a device off the event dispatch thread as a SwingWorker, driving a progress display from 0
 * to 100. doInBackground runs DeviceOpenTask under a three-minute limit, handles timeouts and
 * other failures, and reports the end of the open to OpenDeviceAction in a finally block; done
 * then disposes the progress. The task reads device, progress and openDeviceAction from this
 * worker's fields.
 */
package talberen.actions;

import com.experitest.device.Device;
import com.experitest.device.DeviceStatus;
import com.experitest.device.OpenProgressListener;
import com.experitest.utils.DeviceTaskRunner;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.DialogUtils;
import talberen.TalbeRenApp;
import talberen.ProgressDialog2;
import talberen.panels.GenericScreenFrame;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class DeviceOpenWorker extends SwingWorker<Void, Void> {

    Progress progress;

    final Device device;

    final OpenDeviceAction openDeviceAction;

    /**
     * In headless mode the progress registered for this device in the resource center wins,
     * falling back to the passed dialog when none is registered; otherwise the passed dialog is
     * used. Either way the bounds are set to 0 and 100.
     */
    public DeviceOpenWorker(OpenDeviceAction openDeviceAction, ProgressDialog2 progress, Device device) {
        this.openDeviceAction = openDeviceAction;
        if (com.experitest.config.AppConstants.isHeadless()){
            this.progress = TalbeRenApp.resourceCenter.getDeviceProgress(device);
            if (this.progress==null) {
                this.progress=progress;
            }
        }
        else {
        this.progress = progress;
        }
        this.progress.setMinMaxBounds(0, 100);
        this.device = device;
    }

    @Override
    protected Void doInBackground() {
        try {
            try {
                if (device != null) {
                    // Clears any earlier abort flag and routes open progress to this worker's
                    // display before the task starts.
                    device.setAborted(false);
                    device.setOpenProgressListener(new OpenProgressListener(device.getDeviceType(), progress));
                    // Blocks for up to three minutes; the serial number both names the task and
                    // keys it, and the timeout handler looks it up again by that serial.
                    DeviceTaskRunner.runWithTimeout(
                            new DeviceOpenTask(this,
                                    "Open device " + device.getDeviceInfo().getSerialNumber()),
                            3L,
                            TimeUnit.MINUTES, device.getDeviceInfo().getSerialNumber());

                    // Restores a minimized screen frame to normal after a successful open.
                    GenericScreenFrame screenFrame = (GenericScreenFrame) device.getScreenFrame();
                    if (screenFrame != null) {
                        screenFrame.setExtendedState(JFrame.NORMAL);
                    }
                }

                // BlackBerry devices: keep the worker alive until the device is closed
                if ((device instanceof com.experitest.image.agent.bb.BlackBerryDevice)) {
                    // Reported here, before the loop, since finally would run only once the device
                    // is closed; finally then reports it a second time on exit.
                    OpenDeviceAction.reportOpenProcessEnds(device);
                    do {
                        Thread.sleep(60000);// wait 1 minute
                    } while (!((com.experitest.image.agent.bb.BlackBerryDevice) device).isClosed());
                    // Returning from inside the try skips the cancel check that follows the
                    // finally block.
                    return null;
                }
            } catch (TimeoutException e) {
                openDeviceAction._log.warn("Got exception during device open", e);
                SwingUtilities.invokeLater(new DisposeProgressOnTimeoutRunnable(this));

                // The timeout error appears only when DeviceTaskRunner no longer finds a task for
                // this serial.
                if (DeviceTaskRunner.findBySerial(device.getDeviceInfo().getSerialNumber()) == null) {
                    String exceptionMessage = e.getMessage() == null ? "" : e.getMessage();
                    new DialogUtils().showError(
                            Messages.getString("open.Device.Dialog.message.timeout",
                                    device.getDeviceInfo().toString(), exceptionMessage),
                                    Messages.getString("open.Device.Dialog.title")
                    );
                }
            } catch (Throwable e) {
                openDeviceAction._log.warn("Got exception during device open", e);
                // Other failures are only logged and the progress disposed; no error dialog is
                // shown from here.
                SwingUtilities.invokeLater(new DisposeProgressOnErrorRunnable(this));
            }
        } finally {
            OpenDeviceAction.reportOpenProcessEnds(device);
        }
        // Closes the device when the progress was cancelled, even if the open succeeded.
        if (progress.isCancled() && device != null) {
            device.close();
        }
        return null;
    }

    /**
     * @return true if the canvas should be rotated to portrait before the device is opened
     */
    final boolean needsPortraitOrientation() {
        // All four must hold: not already open, remote, no orientation property defined for it,
        // and viewer enabled.
        if (device.getStatus() != DeviceStatus.Open
                && device.getDeviceInfo().isRemote()
                && openDeviceAction.isOrientationPropertyNotDefined(device)
                && device.isViewerEnabled()) {
            return true;
        }
        return false;
    }

    @Override
    public void done() {
        // Runs on the event dispatch thread after doInBackground returns, so the progress is
        // disposed on every path, including those that already queued a dispose.
        progress.dispose();
    }
}
