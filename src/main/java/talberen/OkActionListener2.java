/*
 * Handles the OK button of an import dialog by logging the action, marking the dialog approved and
 * not cancelled, and then disposing it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class OkActionListener2 implements ActionListener {
  final ImportElementDialog dialog;
  OkActionListener2(ImportElementDialog import_element_dialog) {
    dialog = import_element_dialog;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    BaseAction.externalActionPerformed("okButton", this);
    dialog.isCancel = false;
    dialog.isApproved = true;
    dialog.dispose();
    
  }
}
