/*
 * Shows the open-device progress dialog, but only if the device is still in
 * OpenDeviceAction.openInProcessList when this runs.
 */
package talberen.actions;

import com.experitest.config.AppConstants;
import com.experitest.device.Device;
import com.experitest.utils.Messages;

import talberen.ProgressDialog2;

class DeviceOpenProgressRunnable implements Runnable {

    final Device device;

    final ProgressDialog2 dialog;

    final OpenDeviceAction openDeviceAction;

    DeviceOpenProgressRunnable(OpenDeviceAction openDeviceAction,
            Device device, ProgressDialog2 dialog) {
        this.openDeviceAction = openDeviceAction;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Locks the class object used for the shared list, so the membership check and the showing
        // form one step against any block synchronized on it; in headless mode only the title is
        // set.
        synchronized (OpenDeviceAction.class) {
            if (OpenDeviceAction.openInProcessList.contains(device)) {
                dialog.setTitle(Messages
                        .getString("open.Device.ProgressDialog.title"));
                if (!AppConstants.isHeadless()) {
                    dialog.setVisible(true);
                }
            }
        }
    }
}
