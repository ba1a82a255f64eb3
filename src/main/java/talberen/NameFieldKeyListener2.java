/*
 * After each key release, rechecks the simulator dialog's OK button by passing the name field's
 * current text to enableDisableOkButton.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NameFieldKeyListener2 extends KeyAdapter {
  final IosSimulatorDialog dialog;
  NameFieldKeyListener2(IosSimulatorDialog ios_simulator_dialog) {
    dialog = ios_simulator_dialog;
  }

  @Override
  public void keyReleased(final KeyEvent e) {
    dialog.enableDisableOkButton(dialog.nameTextField.getText());
  }
}
