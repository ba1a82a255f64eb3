/*
 * On a right-click over a commands table row, shows the builder's popup. The clicked row first
 * becomes the only selection unless it is already selected, so an existing multi-row selection
 * survives.
 */
package talberen.scriptbuilder;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class RowPopupMouseListener extends MouseAdapter {
	final ScriptBuilder2 builder;

	RowPopupMouseListener(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		if (SwingUtilities.isRightMouseButton(evt)) {
			Point p = evt.getPoint();
			int row = builder.commandsTable.rowAtPoint(p);
			if (-1 != row) {
				if (!builder.commandsTable.isRowSelected(row)) {
					builder.commandsTable.getSelectionModel().setSelectionInterval(row, row);
				}
				builder.showPopup(evt);
			}
		}
	}
}
