/*
 * Pushes the native value field's full text into the clone element after each insert, removal or
 * attribute change of the field's document. This keeps the element holding the field's current
 * text.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NativeValueDocumentListener implements DocumentListener
{
	final ElementDialog panel;
	NativeValueDocumentListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void removeUpdate(DocumentEvent e)
	{
		process();
	}
	public void insertUpdate(DocumentEvent e)
	{
		process();
	}
	public void changedUpdate(DocumentEvent e)
	{
		process();
	}
	void process()
	{
		panel.getCloneElement().setNativeValue(panel.nativeValueField.getText());
	}
}
