/*
 * Copies the text of the device in the selected table row to the system clipboard, using the row's
 * first-column value.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

class CopyToClipboardAction extends BaseAction
{
	final DevicesTable table;

	CopyToClipboardAction(final DevicesTable aTable, final String aName, final String aDescription)
	{
		super(aName, aDescription);
		table = aTable;
	}

	@Override
	public void act(final ActionEvent anEvent)
	{
		// Column 0 holds the device object itself, so its toString supplies the copied text.
		final int row = table.getSelectedRow();
		final Object deviceName = table.getValueAt(row, 0);
		pasteIntoClipboard(deviceName.toString());
	}

	private void pasteIntoClipboard(final String aText)
	{
		final StringSelection ss = new StringSelection(aText);
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Clipboard clipboard = toolkit.getSystemClipboard();
		// A null owner means no callback when another program later replaces the clipboard
		// contents.
		clipboard.setContents(ss, null);
	}
}
