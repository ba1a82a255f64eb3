/*
 * Cancel handler for LicenseStringDialog: it records the click through BaseAction, marks the
 * dialog cancelled and not approved, then disposes it, which lets the blocked setVisible caller
 * continue.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionListener;

class LicenseStringCancelListener implements ActionListener {

	final LicenseStringDialog dialog;
	
  LicenseStringCancelListener(LicenseStringDialog dialog) {
    this.dialog =dialog;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    BaseAction.externalActionPerformed("cancelButton", this);
    dialog.isCancel = true;
    dialog.isApproved = false;
    dialog.dispose();
  }
}
