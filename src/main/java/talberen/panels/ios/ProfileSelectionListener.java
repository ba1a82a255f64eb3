/*
 * Keeps the profile dialog's delete button in step with the table selection each time the
 * selection changes.
 */
package talberen.panels.ios;

import com.experitest.utils.AppPermissions;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ProfileSelectionListener implements ListSelectionListener {
	final ProfileImportDialog dialog;

	ProfileSelectionListener(final ProfileImportDialog argDialog) {
		super();
		dialog = argDialog;
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		int selectedRow = dialog.m_ProfileTable.getSelectedRow();

		// Without delete permission the button is left as it was; getSelectedRow gives -1 when
		// nothing is selected, which disables it.
		if (AppPermissions.canDeleteProfiles()) {
			dialog.m_DeleteButton.setEnabled(selectedRow >= 0);
		}
	}
}
