/*
 * Reports the test action, then opens a device selection dialog. The dialog is owned by the
 * application's main frame, is given the clone element, and is positioned relative to the element
 * dialog.
 */
package talberen.panels;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestButtonListener implements ActionListener
{
	final ElementDialog panel;
	TestButtonListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("testButton",this);
		DeviceSelectionDialog dlg = new DeviceSelectionDialog(ApplicationController
				.getInstance().getFrame(), true, panel.getCloneElement());
		dlg.setLocationRelativeTo(panel);
		dlg.setVisible(true);
	}
}
