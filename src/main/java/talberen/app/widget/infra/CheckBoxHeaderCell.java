package talberen.app.widget.infra;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/** Table header cell holding a check box (select / deselect all rows). */
public class CheckBoxHeaderCell extends CellRendererPanel {

	public CheckBoxHeaderCell(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column,
			JCheckBox checkBox) {
		super(table, value, false, false, -1, column, checkBox);
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		if (value != null && !(value instanceof Boolean)) {
			checkBox.setToolTipText(value.toString());
		}
	}
}
