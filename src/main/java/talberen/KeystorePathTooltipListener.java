/*
 * Keeps the tooltip of the keystore path combo box in step with its selection, so the tooltip
 * always shows the whole selected path.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeystorePathTooltipListener
  implements ActionListener
{
  final ApkSignDialog dialog;
  
  KeystorePathTooltipListener(ApkSignDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    BaseAction.externalActionPerformed("keystorePathComboBox", this);
    // Assumes an item is selected, because a null selection would make toString() throw.
    dialog.keystorePathComboBox.setToolTipText(dialog.keystorePathComboBox.getSelectedItem().toString());
  }
}
