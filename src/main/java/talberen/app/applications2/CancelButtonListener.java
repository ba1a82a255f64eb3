/*
 * Handles the Cancel button: reports the action under "cancelButton" through
 * BaseAction.externalActionPerformed, then closes the import dialog with a null window event.
 */
package talberen.app.applications2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener
{
	final ImportFromAndroidDialog dialog;

	CancelButtonListener(ImportFromAndroidDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.closeDialog(null);

	}

}
