/*
 * Runs license activation for LicenseInfoDialog in a SwingWorker background thread while an
 * indeterminate progress dialog is shown. The dialog passes either a Customer from the
 * seat-license form or an imported file. A non-null customer is activated first; otherwise the
 * file is activated if it exists. Both failure paths report the error, show a message and close
 * the progress dialog.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.Customer;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.licenseutil.RegistrationCanceled;
import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class LicenseActivationWorker extends SwingWorker<Object, Object> {

  private File importedFile;

  private Customer customer;

  private final File licenseFile;

  final LicenseInfoDialog dialog;
  
  public LicenseActivationWorker(LicenseInfoDialog dialog, File importedFile, Customer customer, File licenseFile) {
    this.dialog = dialog;
	this.importedFile = importedFile;
    this.customer = customer;
    this.licenseFile = licenseFile;
  }

  @Override
  protected Object doInBackground() {
    ProgressDialog2 progressDialog = new ProgressDialog2(dialog, true, false);
    progressDialog.setTitle(Messages.getString("languageSelection.ProgressDialog.title"));
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelInvisible();
    // The progress dialog is made visible through invokeLater, so it appears on the event dispatch
    // thread while activation continues on this thread.
    SwingUtilities.invokeLater(new ProgressDialogThread2(this, "Activating License", progressDialog));
    try {
      // The target license file is set before either activation call.
      LicenseInfo.setLicenseFile(licenseFile);
      if (customer != null) {
        LicenseInfo.getInstance().activate(customer);
      } else if (importedFile.exists()) {
        LicenseInfo.getInstance().activateFile(importedFile);
      } else {
        // With neither a customer nor an existing imported file, the worker returns without
        // activating or saving state.
        return null;
      }
    } catch (RegistrationCanceled e) {
      ErrorReporter.getInstance().report(e);

      DialogUtils.showInfo(Messages.getString("licenseInformation.InfoDialog.message"),
          Messages.getString("licenseInformation.InfoDialog.title"));
      progressDialog.dispose();
      return null;
    } catch (Exception e) {
      ErrorReporter.getInstance().report(e);
      new DialogUtils().showError(Messages.getString("licenseInformation.ErrorDialog.message", e.getMessage()),
          Messages.getString("licenseInformation.ErrorDialog.title"));
      progressDialog.dispose();
      return null;
    }
    try {
      // After a successful activation the licensed flag is cleared only outside cloud and floating
      // modes. saveState runs in every mode.
      if (!AppConstants.isCloudMode() && !AppConstants.floatingMode) {
        AppContext2.getInstance().setLicensed(false);
      }
      LicenseInfo.getInstance().saveState();
    } finally {
      progressDialog.dispose();
    }
    return null;
  }
}
