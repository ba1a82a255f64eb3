/*
 * Fetches the device log in the background, writes it as text to the given path and opens that
 * path in the file explorer. The progress dialog passed in is disposed once the work ends.
 */
package talberen.panels;

import talberen.ProgressDialog2;

import java.io.IOException;

import javax.swing.SwingWorker;

final class ExportDeviceImageWorker extends SwingWorker<Void, Void> {
  final com.experitest.device.Device device;
  final String path;
  final ProgressDialog2 dialog;

  ExportDeviceImageWorker(com.experitest.device.Device device, String path, ProgressDialog2 dialog) {
    this.device = device;
    this.path = path;
    this.dialog = dialog;
  }

  public Void doInBackground() {
    try {
      String deviceLog = DeviceMenuActions.getDeviceLog(device);
      DeviceMenuActions.writeTextFile(path, deviceLog);
      DeviceMenuActions.openFileExplorer(path);
    } catch (IOException e) {
      // An IOException skips the remaining steps and is reported instead.
      DeviceMenuActions.showDeviceLogError(e);
    }

    return null;
  }

  public void done() {
    dialog.dispose();
  }
}
