/*
 * Cancel button handler for LogConfigurationDialog: reports cancelButton to BaseAction, then
 * disposes the dialog without storing settings or setting isApproved.
 */
package talberen.eventlog;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener
{
	final LogConfigurationDialog dialog;

	CancelButtonListener(LogConfigurationDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		BaseAction.externalActionPerformed("cancelButton", this);
		this.dialog.dispose();
	}
}
