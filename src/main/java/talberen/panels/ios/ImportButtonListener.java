/*
 * Import-button handler that reports the click through BaseAction and runs the iOS profile import
 * action with no event. It then fires a data-changed event on the table model so the profile table
 * redraws.
 */
package talberen.panels.ios;

import talberen.IosImportProfileAction;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.AbstractTableModel;

class ImportButtonListener implements ActionListener {
	final ProfileImportDialog dialog;
	
	ImportButtonListener(ProfileImportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {

		BaseAction.externalActionPerformed("ImportButton", this);
		IosImportProfileAction.getInstance().act(null);
		((AbstractTableModel) dialog.m_ProfileTable.getModel()).fireTableDataChanged();
	}
}
