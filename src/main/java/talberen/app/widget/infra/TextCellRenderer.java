package talberen.app.widget.infra;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Plain text cell with the table label indent; the full text shows as tool tip. */
class TextCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		l.setBorder(StyledTable.LABEL_BORDER);
		l.setToolTipText(value == null || value.toString().isEmpty() ? null : value.toString());
		return l;
	}
}
