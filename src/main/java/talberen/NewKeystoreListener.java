/*
 * Handles picking the new-keystore option in the signing dialog. It reports the action, ticks that
 * choice, clears the default choice and calls enableActivity(true) on the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewKeystoreListener
  implements ActionListener
{
  final ApkSignDialog dialog;
  
  NewKeystoreListener(ApkSignDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    BaseAction.externalActionPerformed("newKeystore", this);
    dialog.configureNewKeystore.setSelected(true);
    dialog.useDefaultKeystore.setSelected(false);
    dialog.enableActivity(true);
  }
}
