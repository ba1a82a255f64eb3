/*
 * Approves the simulator dialog: reports the action, renames the selected device element from the
 * name field, sets the approval flags and closes the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.device.DeviceElement;

import talberen.actions.BaseAction;

class OkButtonListener8
  implements ActionListener
{
  final IosSimulatorDialog dialog;
  
  OkButtonListener8(IosSimulatorDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    BaseAction.externalActionPerformed("okButton", this);
    DeviceElement selected = dialog.getSelectedElement();
    // With nothing selected, no name is applied, but the dialog is still approved and closed.
    if (selected != null) {
      selected.getDeviceInfo().setName(dialog.nameTextField.getText());
    }
    dialog.isCancel = false;
    dialog.isApproved = true;
    dialog.dispose();
  }
}
