/*
 * Stores the chosen web method on the clone element and looks up the value the element keeps for
 * that method. That value becomes both the element's current web value and the field's text.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WebMethodListener implements ActionListener
{
	final ElementDialog panel;
	WebMethodListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("webMethodCombo",this);
		panel.getCloneElement().setWebMethod(String.valueOf(panel.webMethodCombo.getSelectedItem()));
		String value = panel.getCloneElement().getWebValueForMethod(panel.getCloneElement().getWebMethod());
		panel.getCloneElement().setWebValue(value);
		panel.webValueField.setText(value);
	}
}
