/*
 * Each time the checkbox fires, reports the action by its component name, then copies the
 * regular-expression checkbox state onto the dialog's clone element.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegexpListener implements ActionListener
{
	final ElementDialog panel;
	RegexpListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("regexpCheckBox",this);
		panel.getCloneElement().setRegexp(panel.regexpCheckBox.isSelected());
	}
}
