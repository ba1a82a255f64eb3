/*
 * Starts an import when the Import button is pressed. It disables the button to block repeat
 * clicks, then launches an ImportThread that pulls and imports the selected app off the event
 * thread.
 */
package talberen.app.applications2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportButtonListener implements ActionListener
{
	final ImportFromAndroidDialog dialog;

	ImportButtonListener(ImportFromAndroidDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("importFromAndroid", this);
		synchronized (dialog.deviceUpdateLock)
		{
			dialog.importButton.setEnabled(false);
			// Pull and import on a background thread
			new ImportThread(this).start();
		}
	}
}
