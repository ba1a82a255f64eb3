/*
 * Records the seat-license button click through BaseAction, then runs the owning dialog's
 * insertLicenseSrting flow to collect a license string.
 */
package talberen;

import talberen.actions.BaseAction;

class InsertLicenseListener implements java.awt.event.ActionListener {

	final LicenseInfoDialog dialog;
	
	InsertLicenseListener(LicenseInfoDialog dialog) {
    this.dialog =dialog;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    BaseAction.externalActionPerformed("insertLicenseStringButton", this);
    dialog.insertLicenseSrting();
  }
}
