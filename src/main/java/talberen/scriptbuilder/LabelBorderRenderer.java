/*
 * Cell renderer that draws each cell as the default renderer does, as a label showing the value's
 * text, and then gives it the shared label border from StyledTable.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.StyledTable;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class LabelBorderRenderer extends DefaultTableCellRenderer {

	final ManualInputDialog dialog;

	LabelBorderRenderer(ManualInputDialog dialog) {

		super();
		this.dialog = dialog;
	}

	@Override
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
		// The cast holds because DefaultTableCellRenderer is itself a JLabel and returns itself.
		JLabel r = (JLabel) super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		r.setBorder(StyledTable.LABEL_BORDER);
		return r;
	}
}
