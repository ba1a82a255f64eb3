/*
 * Toggles one license feature in the background for the dialog's agentIndex. If LicenseManager
 * reports failure, it shows an error naming the feature in the dialog's errorLabel and queues an
 * UncheckRunnable that clears the box. The worker returns no value and done() is empty, so all
 * feedback comes from doInBackground.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class LicenseCheckWorker
      extends SwingWorker<Void, Void>
{

   final LicenseFeature license;

   final JCheckBox checkBox;

   final ChooseFeaturesDialog dialog;

   LicenseCheckWorker(ChooseFeaturesDialog theDialog,
                      LicenseFeature licenseObj,
                      JCheckBox theCheckBox)
   {
      this.dialog = theDialog;
      this.license = licenseObj;
      this.checkBox = theCheckBox;
   }

   @Override
   public Void doInBackground()
   {
      if (!LicenseManager.getInstance().toggleFeature(this.license,
                                                      this.dialog.agentIndex))
      {
         this.dialog.errorLabel
               .setText(Messages.getString("chooseFeatures.ErrorLabel.text",
                                           new Object[] { this.license }));
         // invokeLater puts the uncheck on the event dispatch thread, where Swing components are
         // meant to be changed.
         SwingUtilities.invokeLater(new UncheckRunnable(this));
      }
      return null;
   }

   @Override
   public void done()
   {
   }
}
