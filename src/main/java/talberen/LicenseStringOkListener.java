/*
 * OK handler for LicenseStringDialog: it records the click through BaseAction, marks the dialog
 * approved and not cancelled, then disposes it so insertLicenseSrting can read the result.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionListener;

class LicenseStringOkListener implements ActionListener {

	final LicenseStringDialog dialog;
	
  LicenseStringOkListener(LicenseStringDialog dialog) {
    this.dialog =dialog;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    BaseAction.externalActionPerformed("okButton", this);
    dialog.isCancel = false;
    dialog.isApproved = true;
    dialog.dispose();
  }
}
