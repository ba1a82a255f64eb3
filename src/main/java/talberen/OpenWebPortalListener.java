/*
 * Opens a fixed local web address in the system browser through BrowserLauncher. Any exception is
 * sent to ErrorReporter and also logged through the dialog's logger, so it does not leave the
 * button handler.
 */
package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.util.BrowserLauncher;

import talberen.actions.BaseAction;

class OpenWebPortalListener implements java.awt.event.ActionListener {

	final LicenseInfoDialog dialog;
	
  OpenWebPortalListener(LicenseInfoDialog dialog) {
    this.dialog =dialog;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    BaseAction.externalActionPerformed("openWebPortal", this);
    try {
      BrowserLauncher.openURL("http:////127.0.0.1:1947");
    } catch (Exception ex) {
      ErrorReporter.getInstance().report(ex);
      dialog._log.error("Can not open Licenae Web Portal", ex);
    }
  }
}
