/*
 * Shows the progress dialog when run. LicenseActivationWorker passes it to
 * SwingUtilities.invokeLater, so run executes on the event dispatch thread.
 */
package talberen;

class ProgressDialogThread2 extends Thread {

	final LicenseActivationWorker worker;
	
	final ProgressDialog2 progressDialog;

  ProgressDialogThread2(LicenseActivationWorker worker, String str, ProgressDialog2 progressDialog) {
    super(str);
    this.worker = worker;
    this.progressDialog = progressDialog;
  }

  public void run() {
    progressDialog.setVisible(true);  // from invokeLater
  }
}
