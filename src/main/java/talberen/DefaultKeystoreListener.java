/*
 * Handles picking the default keystore option in the signing dialog. It reports the action, ticks
 * the default choice, clears the new-keystore choice and calls enableActivity(false) on the
 * dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultKeystoreListener
  implements ActionListener
{
  final ApkSignDialog dialog;
  
  DefaultKeystoreListener(ApkSignDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    BaseAction.externalActionPerformed("defaultKeystore", this);
    dialog.useDefaultKeystore.setSelected(true);
    dialog.configureNewKeystore.setSelected(false);
    dialog.enableActivity(false);
  }
}
