/*
 * After each edit of the web value field, sets the text as the clone element's web value, stores
 * it under the currently selected web method, and marks the dialog content as changed.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class WebValueDocumentListener implements DocumentListener
{
	final ElementDialog panel;
	WebValueDocumentListener(ElementDialog panel)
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
		panel.getCloneElement().setWebValue(panel.webValueField.getText());
		// getSelectedItem().toString() throws NullPointerException when the combo has no
		// selection.
		panel.getCloneElement().putWebValue(panel.webMethodCombo.getSelectedItem().toString(),panel.webValueField.getText());
		panel.contentChanged = true;
	}
}
