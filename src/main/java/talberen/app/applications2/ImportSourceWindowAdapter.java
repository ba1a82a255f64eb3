/*
 * When the import-source dialog's window is being closed, passes that event on to the dialog's
 * closeDialog method.
 */
package talberen.app.applications2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ImportSourceWindowAdapter extends WindowAdapter
{
	final ImportSourceDialog dialog;

	ImportSourceWindowAdapter(ImportSourceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent evt)
	{
		dialog.closeDialog(evt);
	}
}
