/*
 * Stores the chosen iOS method on the clone element and refreshes the value field with the value
 * the element then reports. String.valueOf turns a null selection into the text "null".
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NativeIOSMethodListener implements ActionListener
{
	final ElementDialog panel;
	NativeIOSMethodListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("nativeIOSMethodCombo",this);
		panel.getCloneElement().setNativeIOSMethod(String.valueOf(panel.nativeIOSMethodCombo.getSelectedItem()));
		panel.nativeIOSValueField.setText(panel.getCloneElement().getNativeIOSValue());
	}
}
