/*
 * Cancel action of RunSelectionDialog: clears selectedEntity before closing the dialog, so
 * waitForSelection returns null even if a row was highlighted.
 */
package talberen.qcrun;

import talberen.app.components.controls.ActionControl;

import java.awt.event.ActionEvent;

class CancelRunAction extends ActionControl
{
	final RunSelectionDialog dialog;

	CancelRunAction(RunSelectionDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		this.dialog.selectedEntity = null;
		this.dialog.dialog.close();
	}
}
