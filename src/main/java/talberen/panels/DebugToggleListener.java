/*
 * Handles a click on the debug tile: it reports the action, then, only for an ActionTile source,
 * disables the tile and starts a background debug toggle.
 */
package talberen.panels;

import talberen.actions.BaseAction;
import talberen.app.devicetabs2.ActionTile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DebugToggleListener implements ActionListener {
  final com.experitest.device.Device device;

  DebugToggleListener(com.experitest.device.Device device) {
    this.device = device;
  }

  public void actionPerformed(ActionEvent event) {
    BaseAction.externalActionPerformed("debugAction", this);
    if (!(event.getSource() instanceof ActionTile)) {
      return;
    }

    ActionTile source = (ActionTile) event.getSource();
    // The tile stays disabled until the worker's done re-enables it, so repeated clicks cannot
    // start overlapping toggles.
    source.setEnabled(false);
    new DebugToggleWorker(this, event, source).execute();
  }
}
