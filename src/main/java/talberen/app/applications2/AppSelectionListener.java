/*
 * Recomputes which dialog controls are enabled by calling updateEnableDisable each time the
 * application table's selection changes.
 */
package talberen.app.applications2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AppSelectionListener implements ListSelectionListener
{
	final ImportFromAndroidDialog dialog;

	AppSelectionListener(ImportFromAndroidDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		dialog.updateEnableDisable();
	}
}
