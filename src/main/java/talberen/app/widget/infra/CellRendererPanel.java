package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

/** A table cell made of a panel holding one component, coloured like the row (or the header for row -1). */
public class CellRendererPanel extends JPanel {

	protected final JComponent content;

	public CellRendererPanel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column,
			JComponent content) {
		super(new BorderLayout());
		this.content = content;
		if (row < 0) {
			if (table != null && table.getTableHeader() != null) {
				setBackground(table.getTableHeader().getBackground());
			}
		} else if (table != null) {
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			content.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			content.setFont(table.getFont());
		}
		content.setOpaque(false);
		BorderUtils.setBorder(isSelected, hasFocus, this);
		add(content, BorderLayout.CENTER);
	}

	public JComponent getContent() {
		return content;
	}

	@Override
	protected void paintComponent(Graphics g) {
		AncestorRepaintManager.applyRenderingHints(g);
		super.paintComponent(g);
	}

	// renderer components need no repaint bookkeeping
	@Override
	public void repaint(long tm, int x, int y, int width, int height) {
	}

	@Override
	public void repaint(Rectangle r) {
	}
}
