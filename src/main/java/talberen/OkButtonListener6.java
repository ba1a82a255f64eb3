/*
 * When OK is pressed this records the click and disposes the license information dialog. If that
 * dialog's exitInTheEnd flag is set, it then ends the process with exit code 0.
 */
package talberen;

import talberen.actions.BaseAction;

class OkButtonListener6 implements java.awt.event.ActionListener {

	final LicenseInfoDialog dialog;
	
  OkButtonListener6(LicenseInfoDialog dialog) {
    this.dialog =dialog;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    BaseAction.externalActionPerformed("okButton", this);
    
    dialog.dispose();
    if(dialog.exitInTheEnd) System.exit(0);
  }
}
