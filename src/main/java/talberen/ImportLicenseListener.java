/*
 * Records the import-license-file button click through BaseAction, then hands control to the
 * owning dialog's importLicense flow.
 */
package talberen;

import talberen.actions.BaseAction;

class ImportLicenseListener implements java.awt.event.ActionListener {

	final LicenseInfoDialog dialog;
	
  ImportLicenseListener(LicenseInfoDialog dialog) {
    this.dialog =dialog;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    BaseAction.externalActionPerformed("importLicenseFileButton", this);
    dialog.importLicense();
  }
}
