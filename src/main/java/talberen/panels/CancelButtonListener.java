/*
 * Marks the element dialog as cancelled and closes it after logging the click under the name
 * "cancelButton".
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener
{
	final ElementDialog dialog;

	CancelButtonListener(final ElementDialog aDialog)
	{
		dialog = aDialog;
	}

	@Override
	public void actionPerformed(final ActionEvent anEvent)
	{
		BaseAction.externalActionPerformed("cancelButton", this);
		// The flag is set before dispose so that code reading the dialog after it closes sees it
		// as cancelled.
		dialog.isCancel = true;
		dialog.dispose();
	}
}
