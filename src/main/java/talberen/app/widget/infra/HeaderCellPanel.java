package talberen.app.widget.infra;

import javax.swing.JLabel;
import javax.swing.JTable;

/** Table header cell: the header label inside a header-coloured panel. */
class HeaderCellPanel extends CellRendererPanel {

	HeaderCellPanel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, JLabel label) {
		super(table, value, false, false, -1, column, label);
		setOpaque(true);
	}
}
