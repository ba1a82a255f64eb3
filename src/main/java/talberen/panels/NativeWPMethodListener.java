/*
 * Stores the chosen method on the clone element and refreshes the value field with the value the
 * element then reports. String.valueOf turns a null selection into the text "null".
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NativeWPMethodListener implements ActionListener
{
	final ElementDialog panel;
	NativeWPMethodListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("nativeWPMethodCombo",this);
		panel.getCloneElement().setNativeWPMethod(String.valueOf(panel.nativeWPMethodCombo.getSelectedItem()));
		panel.nativeWPValueTextField.setText(panel.getCloneElement().getNativeWPValue());
	}
}
