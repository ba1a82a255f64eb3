/*
 * Renders entries of the language selection list with a focus-dependent outer border, fixed inner
 * padding and a bottom separator line drawn in the color of ApprovableDialog.LINE_BORDER.
 */
package talberen;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

class LanguageListCellRenderer extends DefaultListCellRenderer {

	/**
	 * Inner padding: 4 pixels top and bottom, 8 left and right. It sits inside whichever outer
	 * border is chosen.
	 */
	private final Border LIST_CELL_BORDER = BorderFactory
			.createEmptyBorder(4, 8, 4, 8);

	public final Border SAFE_NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);
	/**
	 * Both focus borders are read from the current look and feel when the renderer is created, and
	 * either may be null if it defines none.
	 */
	public final Border m_FocusSelectedBorder = UIManager
			.getBorder("List.focusSelectedCellHighlightBorder");
	public final Border m_FocusBorder = UIManager
			.getBorder("List.focusCellHighlightBorder");
	final LanguageSelectionDialog2 owner;

	LanguageListCellRenderer(
			LanguageSelectionDialog2 languageSelectionDialog2) {
		owner = languageSelectionDialog2;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		JComponent c = (JComponent) super.getListCellRendererComponent(list,
				value, index, isSelected, cellHasFocus);
		Border b = null;

		if (cellHasFocus) {
			if (isSelected) {
				b = m_FocusSelectedBorder;
			}
			// A focused but unselected cell, or a look and feel without a selected-focus border,
			// falls back to the plain focus border.
			if (b == null) {
				b = m_FocusBorder;
			}
		} else {
			b = SAFE_NO_FOCUS_BORDER;
		}

		c.setBorder(new CompoundBorder(b, LIST_CELL_BORDER));
		// DefaultListCellRenderer returns itself, so c and this are the same component carrying
		// the new border.
		return this;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// paint line
		g.setColor(ApprovableDialog.LINE_BORDER.getLineColor());
		// Drawn on the last pixel row so that consecutive cells are separated by a one-pixel line.
		g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
	}
}
