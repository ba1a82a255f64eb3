/*
 * A click on the commands table header's second column flips the builder's all-enabled flag and
 * sets the header checkbox to the new value. It then repaints the header and passes the new state
 * to changeTableSelect.
 */
package talberen.scriptbuilder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CommandsHeaderClickListener extends MouseAdapter {
	final ScriptBuilder2 builder;

	CommandsHeaderClickListener(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// getColumnIndexAtX gives a view index, so reordering columns changes which header
		// toggles.
		int enableColumnIndex = 1;
		int columnIndex = builder.commandsTable.getColumnModel().getColumnIndexAtX(e.getX());
		if (columnIndex == enableColumnIndex) {
			builder.checkBoxHeader.setSelected(!builder.allCommandEnable);
			builder.allCommandEnable = !builder.allCommandEnable;
			builder.commandsTable.getTableHeader().repaint();
			builder.changeTableSelect(builder.allCommandEnable);
		}
	}
}
