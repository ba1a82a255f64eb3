/*
 * Each time the checkbox fires, reports the action by its component name, then copies the
 * ignore-case checkbox state onto the dialog's clone element.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IgnoreCaseListener implements ActionListener
{
	final ElementDialog panel;
	IgnoreCaseListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("ignoreCaseCheckBox",this);
		panel.getCloneElement().setIgnoreCase(panel.ignoreCaseCheckBox.isSelected());
	}
}
