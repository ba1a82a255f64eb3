/*
 * Relays a click on the dialog's bbCheck box to the dialog's check-box handler, paired with the
 * BLACKBERRY feature, after first reporting it to BaseAction under "bbCheck".
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BlackberryActionListener
      implements ActionListener
{

   final ChooseFeaturesDialog dialog;

   BlackberryActionListener(ChooseFeaturesDialog theDialog)
   {
      this.dialog = theDialog;
   }

   @Override
   public void actionPerformed(ActionEvent evt)
   {
      talberen.actions.BaseAction.externalActionPerformed("bbCheck", this);
      // The event is ignored: the box passed comes from the dialog's field, not from
      // evt.getSource().
      this.dialog
            .handleCheckBoxClick(this.dialog.bbCheck, LicenseFeature.BLACKBERRY);
   }
}
