/*
 * Reloads the import dialog's table when a zone is chosen. The selected zone's name is used to
 * fetch that zone's elements, which then replace the model's objects.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.talberen.model.ElementModel;

import talberen.actions.BaseAction;

class ZoneComboActionListener implements ActionListener {
  final ImportElementDialog dialog;
  ZoneComboActionListener(ImportElementDialog import_element_dialog) {
    dialog = import_element_dialog;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    BaseAction.externalActionPerformed("zoneCombo", this);
    // String.valueOf turns a null selection into the text "null", which is then looked up like any
    // other zone name.
    dialog.model.setObjects(ElementModel.getInstance().getElementsForZone(String.valueOf(dialog.zoneCombo.getSelectedItem())));
  }
}
