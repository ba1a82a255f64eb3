/*
 * Stores the chosen native method on the clone element, then fills the value field with the
 * element's native value for the Android platform only. String.valueOf turns a null selection into
 * the text "null".
 */
package talberen.panels;

import com.experitest.device.DevicePlatform;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NativeMethodListener implements ActionListener
{
	final ElementDialog panel;
	NativeMethodListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("nativeMathodCombo",this);
		panel.getCloneElement().setNativeMethod(String.valueOf(panel.nativeMathodCombo.getSelectedItem()));
		panel.nativeValueField.setText(panel.getCloneElement().getNativeValue(DevicePlatform.ANDROID));
	}
}
