/*
 * Action listener that disposes its ApprovableDialog on any action event, without reading the
 * event or changing approval state.
 */
package talberen.eventlog2;

import talberen.ApprovableDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogDisposeListener implements ActionListener
{
	final ApprovableDialog dialog;

	DialogDisposeListener(ApprovableDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		this.dialog.dispose();
	}
}
