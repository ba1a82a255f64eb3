/*
 * Reapplies the panel's filter on every change to the watched document, whether text is inserted,
 * removed or its attributes change, so the list follows each keystroke.
 */
package talberen.eventlog2;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FilterDocumentListener implements DocumentListener
{
	final EventLogPanel panel;

	FilterDocumentListener(EventLogPanel panel)
	{
		this.panel = panel;
	}

	public void removeUpdate(DocumentEvent e)
	{
		this.panel.applyFilter();
	}

	public void insertUpdate(DocumentEvent e)
	{
		this.panel.applyFilter();
	}

	public void changedUpdate(DocumentEvent e)
	{
		this.panel.applyFilter();
	}
}
