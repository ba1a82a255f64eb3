/*
 * Reports a click on the "from disk" radio button under "fromDiskRadioButton" through
 * BaseAction.externalActionPerformed, then forwards it to ImportSourceDialog's handler.
 */
package talberen.app.applications2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FromDiskAction implements ActionListener
{
	final ImportSourceDialog dialog;

	FromDiskAction(ImportSourceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		BaseAction.externalActionPerformed("fromDiskRadioButton", this);
		dialog.fromDiskRadioButtonActionPerformed(e);
	}
}
