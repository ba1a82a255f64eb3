/*
 * Deletes the provisioning profile selected in the import dialog's table after a yes/no
 * confirmation, then tells the table model to reload. The selected row is used directly as the
 * index into the ProfileManager singleton, and any failure in lookup, confirmation or removal is
 * shown in an error dialog rather than thrown.
 */
package talberen.panels.ios;

import com.experitest.device.ios.profile.ProvisionProfile;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

class DeleteButtonListener implements ActionListener {
	final ProfileImportDialog dialog;
	
	DeleteButtonListener(ProfileImportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("DeleteButton", this);
		int selectedRow = dialog.m_ProfileTable.getSelectedRow();
		// No selection gives -1, so nothing is deleted or refreshed.
		if (selectedRow < 0) {
			return;
		}
		try {

			ProvisionProfile profile = ProfileManager
					.getInstance().getProfile(selectedRow);

			int n = DialogUtils
					.showConfirmDialog(
							Messages.getString(
									"profileImport.WarnDialog.message2", 
									profile.getName()),
							Messages.getString("profileImport.WarnDialog.title2"),
							JOptionPane.YES_NO_OPTION);
			// Any answer other than yes keeps the profile, though the table is still refreshed
			// afterwards.
			if (JOptionPane.YES_OPTION == n) {
				ProfileManager
				.getInstance().removeProfile(profile);
			}
		} catch (Exception e2) {
			new DialogUtils().showError(
					Messages.getString("profileImport.ErrorDialog.message", 
							e2.getMessage()),
					Messages.getString("profileImport.ErrorDialog.title"));
		}
		((AbstractTableModel) dialog.m_ProfileTable.getModel()).fireTableDataChanged();

	}
}
