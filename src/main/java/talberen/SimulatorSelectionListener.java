/*
 * Enables the import dialog's OK button on every selection event. It never disables the button,
 * even when the selection is cleared.
 */
package talberen;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SimulatorSelectionListener implements ListSelectionListener {
  final ImportElementDialog dialog;
  SimulatorSelectionListener(ImportElementDialog import_element_dialog) {
    dialog = import_element_dialog;
  }

  @Override
  public void valueChanged(ListSelectionEvent event) {
    dialog.okButton.setEnabled(true);
  }
}
