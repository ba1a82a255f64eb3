/*
 * As a progress-bar worker, looks up the device in the panel's selected model row and fetches its
 * network information through the interactor, passing the progress bar along. The returned text is
 * shown in an info dialog.
 */
package talberen.panels;

import com.experitest.image.agent.remote.Device;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

class NetworkInfoTask extends ProgressBarWorker {
    final RemoteDevicesPanel panel;

    public NetworkInfoTask(RemoteDevicesPanel panel) {
        super(panel, Messages.getString("networkInfo.ProgressDialog.title"));
        this.panel = panel;
    }

    @Override
    protected void doAction() {
        final int deviceRow = panel.getSelectedDeviceModelRow();
        // Without a selected row or a device list nothing happens, and the progress bar is never
        // started.
        if (deviceRow >= 0 && panel.remoteDevices != null) {
            RemoteDevicesPanel.startProgressBar(progressBar);
            Device remoteDevice = panel.remoteDevices.get(deviceRow);
            String result = panel.interactor.getNetworkInfo(remoteDevice,
                    progressBar);
            DialogUtils.showInfo(result, Messages.getString("networkInfo.Dialog.title"));
        }
    }
}
