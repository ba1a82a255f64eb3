/*
 * Select action of RunSelectionDialog: closes the dialog and leaves selectedEntity as the table
 * last set it, so waitForSelection returns that entity.
 */
package talberen.qcrun;

import talberen.app.components.controls.ActionControl;

import java.awt.event.ActionEvent;

class SelectRunAction extends ActionControl
{
	final RunSelectionDialog dialog;

	SelectRunAction(RunSelectionDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		this.dialog.dialog.close();
	}
}
