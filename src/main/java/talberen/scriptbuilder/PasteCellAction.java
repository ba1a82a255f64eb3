/*
 * Pastes the system clipboard's text into the selected parameter cell. It then moves the selection
 * to the next row's value column and wraps to the first row after the last one.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.text.DefaultEditorKit;

import com.experitest.common.VersionInfo;

class PasteCellAction extends DefaultEditorKit.PasteAction {

	final ScriptBuilder2 builder;

	PasteCellAction(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		// The target row is taken before pasting. With 3 rows and row 2 selected, i becomes 3,
		// equals rowCount and wraps to 0; with no selection, -1 + 1 gives row 0.
		int i = builder.commandParamTable.getSelectedRow() + 1;
		doPaste();
		if (i == builder.commandParamTable.getRowCount()) {
			i = 0;
		}
		builder.commandParamTable.changeSelection(i, 1, false, false);
	}

	private void doPaste() {
		final Clipboard clipboard = Toolkit.getDefaultToolkit()
				.getSystemClipboard();
		final Transferable t = clipboard.getContents(this);
		// Empty clipboard contents paste nothing, but actionPerformed still moves the selection.
		if (t != null) {
			try {
				final String transferString = t.getTransferData(
						DataFlavor.stringFlavor).toString();
				final int column = builder.commandParamTable.getSelectedColumn();
				final int row = builder.commandParamTable.getSelectedRow();
				// A non-editable cell is left unchanged, though the table is still repainted.
				if (builder.commandParamTable.isCellEditable(row, column)) {
					builder.commandParamTable.setValueAt(transferString, row,
							column);
					// An open editor would still show its old text; cancelling and editing again
					// reloads the pasted value from the model.
					if ((builder.commandParamTable.getEditingRow() == row)
							&& (builder.commandParamTable.getEditingColumn() == column)) {
						builder.commandParamTable.getCellEditor()
								.cancelCellEditing();
						builder.commandParamTable.editCellAt(row, column);
					}
				}
				builder.commandParamTable.repaint();
			} catch (final UnsupportedFlavorException e) {
				VersionInfo.getLogger(this).warn("UNSUPPORTED FLAVOR EXCEPTION ", e);
			} catch (final IOException e) {
				VersionInfo.getLogger(this).warn("DATA CONSUMED EXCEPTION ", e);
			}
		}
	}
}
