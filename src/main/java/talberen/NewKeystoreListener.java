package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewKeystoreListener
  implements ActionListener
{
  final ApkSignDialog dialog;
  
  NewKeystoreListener(ApkSignDialog paramApkSignDialog)
  {
    this.dialog = paramApkSignDialog;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    BaseAction.externalActionPerformed("newKeystore", this);
    dialog.configureNewKeystore.setSelected(true);
    dialog.useDefaultKeystore.setSelected(false);
    dialog.enableActivity(true);
  }
}
