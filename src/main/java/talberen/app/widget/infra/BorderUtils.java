package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

/** Cell borders of the studio tables (focus / selected focus / none), and a text renderer that uses them. */
public class BorderUtils extends DefaultTableCellRenderer {

	public static final Border SAFE_NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

	public static Border m_FocusBorder = border("Table.focusCellHighlightBorder");

	public static Border m_FocusSelectedBorder = border("Table.focusSelectedCellHighlightBorder");

	private static Border border(String key) {
		Border b = UIManager.getBorder(key);
		return b != null ? b : new LineBorder(Color.GRAY);
	}

	public static void setBorder(boolean isSelected, boolean hasFocus, JComponent c) {
		if (!hasFocus) {
			c.setBorder(SAFE_NO_FOCUS_BORDER);
		} else if (isSelected) {
			c.setBorder(m_FocusSelectedBorder);
		} else {
			c.setBorder(m_FocusBorder);
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setBorder(isSelected, hasFocus, l);
		l.setBorder(new CompoundBorder(l.getBorder(), StyledTable.LABEL_BORDER));
		return l;
	}
}
