/*
 * Responds to the create-new radio button of an import dialog by logging the action under a fixed
 * name and then asking the dialog to refresh its selection state.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CreateNewRadioActionListener implements ActionListener {
  final ImportElementDialog dialog;
  CreateNewRadioActionListener(ImportElementDialog import_element_dialog) {
    dialog = import_element_dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    BaseAction.externalActionPerformed("createNewRadio", this);
    dialog.updateSelection();
  }
}
