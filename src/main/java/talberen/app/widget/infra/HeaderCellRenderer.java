/*
 * Header renderer that StyledTable installs. For each cell it builds a new label holding the
 * ColumnHeader display text or the value's string, with theme font and colour and a sort-direction
 * icon after the text, and wraps it in a HeaderCellPanel. Every column but the last gets a right
 * separator line. The icon reflects only the primary sort key.
 */
package talberen.app.widget.infra;

import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import com.experitest.talberen.ColumnHeader;
import talberen.actions.BaseAction;
import talberen.lnf.LnfConfig;

final class HeaderCellRenderer extends DefaultTableCellRenderer {

	/**
	 * 2 px empty space top and bottom around a 1 px right line in the theme line colour.
	 */
	private final Border BORDER = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0),
			BorderFactory.createMatteBorder(0, 0, 0, 1, LnfConfig.getInstance().getLineColor()));
	final JTableHeader tableHeader;

	HeaderCellRenderer(JTableHeader tableHeader) {
		super();
		this.tableHeader = tableHeader;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {

		// A new label and panel per call means no state carries over from one cell to the next.
		JLabel text = new JLabel();
		if (value instanceof ColumnHeader) {
			text.setText(((ColumnHeader) value).getDisplayText());
		} else {
			// A null value renders as an empty label.
			text.setText(value == null ? "" : value.toString());
		}
		text.setForeground(LnfConfig.getInstance().getForegroundColor());
		text.setFont(LnfConfig.getInstance().getTableHeaderFont());
		text.setHorizontalAlignment(SwingConstants.LEADING);
		text.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 4));
		text.setIcon(getSortIcon(table, column));
		text.setIconTextGap(8);
		// With LEADING text position the icon sits after the text in left-to-right layouts, 8 px
		// away.
		text.setHorizontalTextPosition(SwingConstants.LEADING);

		HeaderCellPanel cell = new HeaderCellPanel(table, value, isSelected, hasFocus, row, column, text);
		cell.setBackground(getBackground());

		// Every column except the last gets a right separator line
		boolean showRightBorder = column < tableHeader.getColumnModel().getColumnCount() - 1;
		if (showRightBorder) {
			cell.setBorder(BORDER);
		}

		return cell;
	}

	private Icon getSortIcon(final JTable table, int column) {
		SortOrder sortOrder = getColumnSortOrder(table, column);
		if (SortOrder.UNSORTED == sortOrder) {
			return null;
		}
		ImageIcon downIcon = BaseAction.createImageIcon("/talberen/resources/sort_down");
		ImageIcon upIcon = BaseAction.createImageIcon("/talberen/resources/sort_up");
		// Ascending order shows the sort_down image and descending the sort_up image; both images
		// are loaded on every call.
		return SortOrder.ASCENDING == sortOrder ? downIcon : upIcon;
	}

	private SortOrder getColumnSortOrder(final JTable table, int column) {
		// With no table or no row sorter, every column is treated as unsorted.
		if (table == null || table.getRowSorter() == null) {
			return SortOrder.UNSORTED;
		}
		List<? extends RowSorter.SortKey> sortKeys = table.getRowSorter().getSortKeys();
		if (sortKeys.size() > 0) {
			RowSorter.SortKey sortKey = sortKeys.get(0);
			// Sort keys hold model indices, so the view column is converted first; if model column
			// 2 is the primary key and shown at view index 0, view 0 gets the icon.
			if (sortKey.getColumn() == table.convertColumnIndexToModel(column)) {
				return sortKey.getSortOrder();
			}
		}
		return SortOrder.UNSORTED;
	}
}
