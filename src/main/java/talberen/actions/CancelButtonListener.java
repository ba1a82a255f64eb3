/*
 * Handles the save dialog's cancel button: reports the click through BaseAction, marks the dialog
 * cancelled and not approved, then disposes it.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener
{
	final SaveTestDialog dialog;
	
	CancelButtonListener(SaveTestDialog inDialog)
	{
		dialog = inDialog;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.isCancel = true;
		dialog.isApproved = false;
		dialog.dispose();
	}
}
