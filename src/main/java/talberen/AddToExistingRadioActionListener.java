/*
 * Responds to the add-to-existing radio button of an import dialog by logging the action under a
 * fixed name and then asking the dialog to refresh its selection state.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class AddToExistingRadioActionListener implements ActionListener {
  final ImportElementDialog dialog;
  AddToExistingRadioActionListener(ImportElementDialog import_element_dialog) {
    dialog = import_element_dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    BaseAction.externalActionPerformed("addToExistingRadio", this);
    dialog.updateSelection();
  }
}
