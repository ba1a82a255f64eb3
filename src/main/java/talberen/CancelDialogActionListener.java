/*
 * Handles the cancel button of the information dialog by logging the action under the cancel name,
 * setting isCancel to true and disposing the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CancelDialogActionListener implements ActionListener {
  final InitInformationDiaog dialog;
  CancelDialogActionListener(InitInformationDiaog information_diaog) {
    dialog = information_diaog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    BaseAction.externalActionPerformed("cancelButton", this);
    dialog.isCancel = true;
    dialog.dispose();
  }
}
