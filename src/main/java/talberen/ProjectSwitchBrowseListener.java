/*
 * Opens a directory chooser for the project switch dialog. It starts at the path in the combo box
 * or, if that is empty, at the default directory. On approval the folder is stored on the dialog
 * and put first in the recent-projects list, which becomes the combo's model with that entry
 * selected.
 */
package talberen;

import com.experitest.common.FileLocator;
import com.experitest.talberen.model.AppContext2;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;

class ProjectSwitchBrowseListener implements ActionListener {
	final ProjectSwitchDialog	dialog;

	ProjectSwitchBrowseListener(ProjectSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		BaseAction.externalActionPerformed("projectSelectButton", this);
		JFileChooser fileDlg = SwingHelper.createPlainFileChooser();

		String path = (String) dialog.projectCombo.getSelectedItem();
		if (path != null && !path.isEmpty()) {
			// Unlike the properties dialog's browse listener, the path is passed on as typed,
			// without walking up to an existing directory.
			fileDlg.setCurrentDirectory(new File(path));
		} else {
			fileDlg.setCurrentDirectory(FileLocator.getDefaultDirectory());
		}

		fileDlg.setDialogTitle(Messages.getString("projectSwitch.FileDialog.title")); //$NON-NLS-1$
		fileDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileDlg.setAcceptAllFileFilterUsed(false);
		SwingHelper.cleanChooser(fileDlg);
		SwingHelper.minimizeWindowsOnDialog(fileDlg);

		int returnVal = fileDlg.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("fileDialog.SelectButton.text")); //$NON-NLS-1$
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			Vector comboBoxItems = AppContext2.getInstance().getRecentProjects();
			dialog.selectedFolder = fileDlg.getSelectedFile();
			comboBoxItems.add(0, dialog.selectedFolder.getAbsolutePath());

			// Selecting the entry puts its text in the combo's editor, and the editor's document
			// listener in ProjectSwitchDialog then re-checks the OK button.
			dialog.projectCombo.setModel(new DefaultComboBoxModel(comboBoxItems));
			dialog.projectCombo.setSelectedIndex(0);
		}
	}
}
