/*
 * Closes the information dialog as a cancel by setting isCancel and disposing it, without calling
 * BaseAction.externalActionPerformed.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogActionListener implements ActionListener {
  final InitInformationDiaog dialog;
  CloseDialogActionListener(InitInformationDiaog information_diaog) {
    dialog = information_diaog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.isCancel = true;
    dialog.dispose();
  }
}
