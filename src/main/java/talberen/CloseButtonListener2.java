/*
 * Closes the script console dialog when its close button fires, after reporting the action to
 * BaseAction.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CloseButtonListener2
  implements ActionListener
{
  final ScriptConsoleDialog dialog;
  
  CloseButtonListener2(ScriptConsoleDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    BaseAction.externalActionPerformed("closeButton", this);
    dialog.dispose();
  }
}
