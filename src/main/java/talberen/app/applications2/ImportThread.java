/*
 * Pulls the app selected in the dialog's table from the device and hands the file to
 * ApplicationController for background import, then closes the dialog.
 */
package talberen.app.applications2;

import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.app.controller.ApplicationController;

import java.io.File;

class ImportThread extends Thread
{
	final ImportButtonListener listener;

	ImportThread(ImportButtonListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		try
		{
			// The view row is converted to a model index because the table can be filtered.
			int selectedApplicationIndex = listener.dialog.appTable.convertRowIndexToModel(listener.dialog.appTable.getSelectedRow());
			String selectedApplication = listener.dialog.applicationsListLongName.get(selectedApplicationIndex);
			File appFile = listener.dialog.pullApp(selectedApplication);
			ApplicationController.getInstance().importAppFileInBackground(appFile, "Importer", selectedApplication);
			listener.dialog.closeDialog(null);
		}
		catch (Exception exept)
		{
			// On any exception the dialog stays open and shows the message.
			new DialogUtils().showError(Messages.getString("importFromAndroid.ErrorDialog.message", new Object[] { exept.getMessage() }), Messages.getString("importFromAndroid.ErrorDialog.title"));
		}
	}
}
