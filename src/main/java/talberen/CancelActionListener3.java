/*
 * Handles the cancel button of an import dialog by logging the action, marking the dialog
 * cancelled and not approved, and then disposing it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CancelActionListener3 implements ActionListener {
  final ImportElementDialog dialog;
  CancelActionListener3(ImportElementDialog import_element_dialog) {
    dialog = import_element_dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    BaseAction.externalActionPerformed("cancelButton", this);
    // Both flags are set, so whichever flag is read after disposal reports a cancel.
    dialog.isCancel = true;
    dialog.isApproved = false;
    dialog.dispose();
  }
}
