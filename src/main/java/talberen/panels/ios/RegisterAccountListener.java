/*
 * Register-account handler that reports the click and opens an ImportProfileDialog on its
 * developer-account registration view. It then starts a fresh account lookup so the dialog's label
 * reflects any change.
 */
package talberen.panels.ios;

import talberen.actions.BaseAction;
import talberen.panels.ios.devaccount.ImportProfileDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterAccountListener implements ActionListener {
	final ProfileImportDialog dialog;
	
	RegisterAccountListener(ProfileImportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		BaseAction.externalActionPerformed("RegisterDevAccount", this);

        // start the import profile dialog
        ImportProfileDialog importDialog = new ImportProfileDialog(false, false);
        // Selects the registration view before the dialog is shown.
        importDialog.showRegisterDevAccount();
        importDialog.showIt();

        // refresh updates to account data
        dialog.devAccountInfoUpdateData();
	}
}
