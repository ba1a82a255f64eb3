/*
 * Lists the selected device's installed packages on a background thread, then fills the dialog's
 * parallel long-name and short-name lists on the Swing event thread and notifies its table model.
 * On failure, the short-name list holds only a message row.
 */
package talberen.app.applications2;

import com.experitest.utils.Messages;

import javax.swing.SwingUtilities;

class ApplicationsLoader extends Thread
{


	public void run()
	{

		// Assigned only in the try, and the catch returns, so the lambda below can capture it.
		final String list;
		try
		{
			dialog.selectedDevice.connect();
			list = dialog.selectedDevice.executeShellCommand("pm list packages -f",
					10000);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			SwingUtilities.invokeLater(() -> { // the table reads these lists on the event thread
				dialog.applicationsListLongName.clear();
				dialog.applicationsList.clear();

				dialog.applicationsList.add(Messages.getString(
						"importFromAndroid.ApplicationsList.message2"));
				dialog.applicationsModel.fireTableDataChanged();
			});
			return;

		}
		SwingUtilities.invokeLater(() -> {
			dialog.applicationsListLongName.clear();
			dialog.applicationsList.clear();

			// Text before the first marker is also an element; the path check below drops it.
			String apps[] = list.split("package:");
		
			dialog.applicationsModel.fireTableDataChanged();

			for (String app : apps)
			{
				try
				{
					// For "/data/app/com.x-1.apk=com.x", this keeps the entry with long name
					// "/data/app/com.x-1.apk" and short name "com.x".
					if (app.startsWith("/data/app/")
							&& app.indexOf('=')>=0
							&& !app.split("=")[0].endsWith(
									"test-1.apk"))
					{
					
					
					
					
						System.out.print("add: " + app);
						// long name is the apk path, short name is its part under /data/app/ up to the first '-'
						dialog.applicationsListLongName.add(app.split("=")[0]);
						dialog.applicationsList.add(app.split("=")[0]
								.split("/data/app/")[1].split("-")[0]);
						// The row index is the just-added last element, so the model stays in step
						// with both lists.
						dialog.applicationsModel.fireTableRowsInserted(dialog.applicationsList.size()-1,dialog.applicationsList.size()-1);
						dialog.appTable.setEnabled(true);
					}

				}
				catch (Exception e)
				{
					// Caught per entry, so one malformed line does not stop the rest.
					e.printStackTrace();
				}
			}
		});

	}
	
	 ApplicationsLoader(ImportFromAndroidDialog importFromAndroidDialog)
	 {
		dialog = importFromAndroidDialog;
	 }
	 
	final ImportFromAndroidDialog dialog;
}
