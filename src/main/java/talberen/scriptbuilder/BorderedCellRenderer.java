/*
 * Renders table cells right-aligned, with a border that shows focus and selection, layered over
 * five pixels of horizontal padding on each side.
 */
package talberen.scriptbuilder;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.DefaultTableCellRenderer;

import talberen.app.widget.infra.BorderUtils;

class BorderedCellRenderer extends DefaultTableCellRenderer {
	final ScriptBuilder2 builder;

	final Border NUM_BORDER = BorderFactory.createEmptyBorder(0, 5, 0, 5);

	BorderedCellRenderer(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		l.setHorizontalAlignment(SwingConstants.RIGHT);
		setBorder(isSelected, hasFocus, l);
		return l;
	}

	/**
	 * The match argument receives isSelected. A focused, selected cell takes the focus-selected
	 * border and falls back to the plain focus border if that is null. Any unfocused cell gets the
	 * no-focus border, selected or not.
	 */
	public void setBorder(boolean match, boolean hasfocus, JComponent c) {
		Border border = null;
		if (hasfocus) {
			if (match) {
				border = BorderUtils.m_FocusSelectedBorder;
			}
			if (border == null) {
				border = BorderUtils.m_FocusBorder;
			}
		} else {
			border = BorderUtils.SAFE_NO_FOCUS_BORDER;
		}
		c.setBorder(new CompoundBorder(border, NUM_BORDER));
	}
}
