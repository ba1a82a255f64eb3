/*
 * Reports a click on the "from device" radio button under "fromDeviceRadioButton" through
 * BaseAction.externalActionPerformed, then forwards it to ImportSourceDialog's handler.
 */
package talberen.app.applications2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FromDeviceAction implements ActionListener
{
	final ImportSourceDialog dialog;

	FromDeviceAction(ImportSourceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		BaseAction.externalActionPerformed("fromDeviceRadioButton", this);
		dialog.fromDeviceRadioButtonActionPerformed(e);
	}
}
