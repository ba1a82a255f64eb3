/*
 * When the user closes the window of the import-from-Android dialog, passes that window event to
 * the dialog's closeDialog method.
 */
package talberen.app.applications2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ImportAndroidWindowAdapter extends WindowAdapter
{
	final ImportFromAndroidDialog dialog;

	ImportAndroidWindowAdapter(ImportFromAndroidDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent evt)
	{
		dialog.closeDialog(evt);
	}
}
