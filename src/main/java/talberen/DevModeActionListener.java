/*
 * Relays a click on the dialog's devMode box, reporting it to BaseAction as "devMode" before
 * handing the box to the dialog's dev-mode handler.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DevModeActionListener
      implements ActionListener
{

   final ChooseFeaturesDialog dialog;

   DevModeActionListener(ChooseFeaturesDialog theDialog)
   {
      this.dialog = theDialog;
   }

   @Override
   public void actionPerformed(ActionEvent evt)
   {
      talberen.actions.BaseAction.externalActionPerformed("devMode", this);
      // Unlike the feature boxes, no LicenseFeature goes with this box.
      this.dialog
            .handleDevModeCheckBoxClick(this.dialog.devMode);
   }
}
