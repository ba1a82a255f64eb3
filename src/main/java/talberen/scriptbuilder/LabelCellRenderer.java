/*
 * Renders a table cell as a right-aligned label inside a CellRendererPanel with five pixels of
 * empty padding on every side.
 */
package talberen.scriptbuilder;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import talberen.app.widget.infra.CellRendererPanel;

class LabelCellRenderer extends DefaultTableCellRenderer {
	final ScriptBuilder2 builder;

	/**
	 * A single label is reused for every cell, so each call overwrites its text.
	 */
	final JLabel m_Label = new JLabel();

	LabelCellRenderer(ScriptBuilder2 builder) {
		this.builder = builder;
		m_Label.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// String.valueOf turns a null value into the text "null".
		m_Label.setText(String.valueOf(value));
		CellRendererPanel l = new CellRendererPanel(table, value, isSelected, hasFocus, row, column, m_Label);
		l.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return l;
	}
}
