/*
 * Handles the cancel button: reports the action through BaseAction, marks the simulator dialog as
 * cancelled and not approved, then disposes it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CancelButtonListener9
  implements ActionListener
{
  final IosSimulatorDialog dialog;
  
  CancelButtonListener9(IosSimulatorDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    BaseAction.externalActionPerformed("cancelButton", this);
    dialog.isCancel = true;
    dialog.isApproved = false;
    dialog.dispose();
  }
}
