/*
 * Stores the chosen method on the clone element and refreshes the value field with the value the
 * element then reports. String.valueOf turns a null selection into the text "null".
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NativeBBMethodListener implements ActionListener
{
	final ElementDialog panel;
	NativeBBMethodListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("nativeBBMethodCombo",this);
		panel.getCloneElement().setNativeBBMethod(String.valueOf(panel.nativeBBMethodCombo.getSelectedItem()));
		panel.nativeBBValueTextField.setText(panel.getCloneElement().getNativeBBValue());
	}
}
