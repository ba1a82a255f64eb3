/*
 * When the link in the iOS simulator dialog is activated, logs the action under a fixed name and
 * opens the documentation page titled for connecting an iOS simulator.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

class DocumentationLinkActionListener implements ActionListener {
  final IosSimulatorDialog dialog;
  DocumentationLinkActionListener(IosSimulatorDialog ios_simulator_dialog) {
    dialog = ios_simulator_dialog;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    BaseAction.externalActionPerformed("documentationLink", this);
    AppContext2.getInstance().openDocumentation("Connecting An iOS Simulator");
  }
}
