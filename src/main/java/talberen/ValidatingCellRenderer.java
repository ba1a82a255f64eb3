/*
 * Renders table cells as text, drawing a value in black when the whole string matches the pattern
 * given to the constructor and in red otherwise.
 */
package talberen;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ValidatingCellRenderer extends DefaultTableCellRenderer {
	private static final long		serialVersionUID	= 5526712615922794944L;
	private String		validationPatern;

	public ValidatingCellRenderer(final String validationPatern) {
		this.validationPatern = validationPatern;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		if (value == null) {
			setText("");
		} else {
			// Non-null values must be Strings. matches requires the entire string to fit the
			// pattern: with \\d+, "12" is drawn in black but "12a" in red.
			String val = (String)value;
			if (val.matches(validationPatern)) {				
				setForeground(Color.black);
			} else {
				setForeground(Color.red);
			}
			setText((String) value);
		}
		return this;
	}
}
