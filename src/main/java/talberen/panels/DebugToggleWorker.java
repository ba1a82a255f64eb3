/*
 * Toggles debugging for the listener's device off the event thread, then closes its progress
 * dialog and re-enables the tile. The toggle runs only when the manager is in DEBUG or NON mode.
 * If this device is already being debugged, debugging is stopped; otherwise it is started. The
 * tile text then changes to the opposite action.
 */
package talberen.panels;

import com.experitest.device.debug.mode.DebugMode;
import com.experitest.device.debug.mode.DebugModeManager;

import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.app.devicetabs2.ActionTile;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

class DebugToggleWorker extends SwingWorker<Void, Void> {
  ProgressDialog2 progress;
  String actionLabel = "";
  final ActionEvent event;
  final ActionTile sourceButton;
  final DebugToggleListener owner;

  DebugToggleWorker(DebugToggleListener owner, ActionEvent event, ActionTile sourceButton) {
    this.owner = owner;
    this.event = event;
    this.sourceButton = sourceButton;
  }

  public Void doInBackground() {
    try {
      // Any other mode shows an error and leaves progress null, so done skips the dispose.
      if (!DebugModeManager.getInstance().isMode(DebugMode.DEBUG) && !DebugModeManager.getInstance().isMode(DebugMode.NON)) {
        (new DialogUtils()).showError("Device currently not under debug mode", "Action Failed");
        this.progress = null;
      } else if (DebugModeManager.getInstance().isDebugging(owner.device)) {
        this.actionLabel = "Stop Debug";
        this.progress = DeviceMenuActions.createTitledProgressDialog(this.actionLabel);
        DebugModeManager.getInstance().stopDebug();
        ((ActionTile) event.getSource()).setText("Start Debug");
      } else {
        this.actionLabel = "Start Debug";
        this.progress = DeviceMenuActions.createTitledProgressDialog(this.actionLabel);
        DebugModeManager.getInstance().startMode(owner.device, DebugMode.DEBUG);
        ((ActionTile) event.getSource()).setText("Stop Debug");
      }
    } catch (Exception ex) {
      (new DialogUtils()).showError(ex.getMessage(), "Unable to " + this.actionLabel);
    }

    return null;
  }

  /**
   * SwingWorker runs this on the event thread after doInBackground returns, and exceptions are
   * caught there, so the tile is re-enabled after every attempt.
   */
  public void done() {
    if (this.progress != null) {
      this.progress.dispose();
    }
    this.sourceButton.setEnabled(true);
  }
}
