/*
 * Opens the application data directory in the desktop file manager through java.awt.Desktop. An
 * IOException from the open call is written to the dialog's logger; no message is shown to the
 * user.
 */
package talberen;

import com.experitest.common.FileLocator;

import talberen.actions.BaseAction;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.io.IOException;

class OpenLogFolderListener implements ActionListener {

	final LicenseInfoDialog dialog;
	
  OpenLogFolderListener(LicenseInfoDialog dialog) {
    this.dialog =dialog;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    BaseAction.externalActionPerformed("openLogFolder", this);
    try {
      Desktop.getDesktop().open(FileLocator.getDataDir());
    } catch (IOException ex) {
      dialog._log.error("Can not open log folder", ex);
    }
  }
}
