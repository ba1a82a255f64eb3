/*
 * Redraws the dialog's application table on every key pressed, released or typed, so that the
 * table's row filter reads the current filter text again.
 */
package talberen.app.applications2;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class AppFilterKeyListener implements KeyListener
{
	final ImportFromAndroidDialog dialog;

	AppFilterKeyListener(ImportFromAndroidDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		dialog.applicationsModel.fireTableDataChanged();
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		dialog.applicationsModel.fireTableDataChanged();
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		dialog.applicationsModel.fireTableDataChanged();
	}
}
