/*
 * Handles the save dialog's OK button. It validates the filename, resolves it to an .xml file in
 * the current project's scenarios folder, and confirms any overwrite before marking the dialog
 * approved.
 */
package talberen.actions;

import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

class OkButtonListener2 implements ActionListener
{
	final SaveTestDialog dialog;
	
	OkButtonListener2(SaveTestDialog inDialog)
	{
		dialog = inDialog;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		BaseAction.externalActionPerformed("okButton", this);

		if (!dialog.isFilenameValid())
		{
			DialogUtils.showErrorMessage(
					Messages.getString("save.As.Invalid.FileName.Dialog.message"),
					Messages.getString("save.As.Invalid.FileName.Dialog.title")
			);
			return;
		}

		File defaultDestinationDir = new File(AppContext2.getInstance().getProject().getProjectFolder(), "scenarios");
		File f = new File(defaultDestinationDir, dialog.filenameField.getText() + ".xml");
		if (f.exists())
		{
			int answer = DialogUtils.showConfirmDialog(Messages.getString("save.As.FileExists.Dialog.message"),
					Messages.getString("save.As.FileExists.Dialog.title"),
					JOptionPane.YES_NO_CANCEL_OPTION);
			// Both No and Cancel keep the dialog open. On Yes the existing file is deleted before
			// the path is stored, so a name of login targets scenarios/login.xml under the project
			// folder.
			if (answer != JOptionPane.YES_OPTION)
			{
				return;
			}
			f.delete();
		}
		dialog.m_ScriptFile = f;

		dialog.isCancel = false;
		dialog.isApproved = true;
		dialog.dispose();
	}
}
