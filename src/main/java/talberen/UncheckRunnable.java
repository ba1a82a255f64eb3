/*
 * Unchecks, on the event thread, the check box of a LicenseCheckWorker whose feature toggle
 * failed.
 */
package talberen;

class UncheckRunnable
      implements Runnable
{
   final LicenseCheckWorker worker;

   UncheckRunnable(LicenseCheckWorker worker)
   {
      this.worker = worker;
   }

   @Override
   public void run()
   {
      this.worker.checkBox.setSelected(false);
   }
};
