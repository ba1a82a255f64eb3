/*
 * Table that shows each cell's text as its tooltip and, after normal painting, draws the command
 * hint from EmptyStatePainter over itself.
 */
package talberen.scriptbuilder;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;

import talberen.app.widget.infra.StyledTable;

class ToolTipTable extends StyledTable {

	final ScriptBuilder2 builder;

	ToolTipTable(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {
		if (renderer != null) {
			Component c = super.prepareRenderer(renderer, row, column);
			JComponent jc = (JComponent) c;
			if (c == jc) {
				Object v = this.getValueAt(row, column);
				// Null or empty text clears the tooltip instead of showing an empty one.
				jc.setToolTipText((v == null || v.toString() == null || v
						.toString().isEmpty()) ? null : v.toString());
			}
			return c;
		} else {
			return null;
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The hint is painted after the table so that it appears on top, using the current row
		// count and selection.
		super.paintComponent(g);
		EmptyStatePainter.getInstance().drawCommandHint(g,
				this.getRowCount(), this.getSelectedRow());
	}

}
