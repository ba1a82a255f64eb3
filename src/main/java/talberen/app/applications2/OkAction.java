/*
 * Reports a click on the OK button under "okButton" through BaseAction.externalActionPerformed,
 * then forwards it to ImportSourceDialog.OKButtonActionPerformed.
 */
package talberen.app.applications2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkAction implements ActionListener
{
	final ImportSourceDialog dialog;

	OkAction(ImportSourceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		BaseAction.externalActionPerformed("okButton", this);
		dialog.OKButtonActionPerformed(e);
	}
}
