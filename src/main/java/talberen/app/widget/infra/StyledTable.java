/*
 * JTable whose constructors all call initialize, which applies the shared style. This covers row
 * height and margin, grid, last-column resizing and the selection colour. It also gives the header
 * a bottom line, a theme background and a HeaderCellRenderer. initialize is public and static so a
 * plain JTable can be styled the same way.
 */
package talberen.app.widget.infra;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import talberen.lnf.LnfConfig;

public class StyledTable extends JTable {
	/**
	 * Mutable and read only inside initialize, so a change affects tables initialized afterwards.
	 */
	public static int TABLE_ROW_HEIGHT = 24;

	/**
	 * Renderer instances shared by every table that uses them; DefaultTextRenderer and
	 * TextRenderer are separate TextCellRenderer objects.
	 */
	public static TableCellRenderer DefaultTextRenderer = new TextCellRenderer();
	public static TableCellRenderer TextAndBorderRenderer = new BorderUtils();
	public static TableCellRenderer TextRenderer = new TextCellRenderer();

	public static final Border LABEL_BORDER = BorderFactory.createEmptyBorder(0, 7, 0, 0);

	public StyledTable() {
		super();
		initialize(this);
	}

	public StyledTable(int numRows, int numColumns) {
		super(numRows, numColumns);
		initialize(this);
	}

	public StyledTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		initialize(this);
	}

	public StyledTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		initialize(this);
	}

	public StyledTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		initialize(this);
	}

	public StyledTable(TableModel dm) {
		super(dm);
		initialize(this);
	}

	public StyledTable(Vector<? extends Vector> rowData, Vector<?> columnNames) {
		super(rowData, columnNames);
		initialize(this);
	}

	public static void initialize(JTable table) {
		table.setAutoscrolls(true);
		// Width changes are absorbed by the last column.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		table.setRowHeight(TABLE_ROW_HEIGHT);
		table.setRowMargin(1);
		table.setShowGrid(true);
		// The table fills the whole viewport height, so the empty area below the rows is painted
		// as table background.
		table.setFillsViewportHeight(true);
		table.setBorder(BorderFactory.createEmptyBorder());
		table.setSelectionBackground(LnfConfig.getInstance().getTableSelectionBackground());

		JTableHeader tableHeader = table.getTableHeader();
		tableHeader.setResizingAllowed(true);
		// Columns can be resized but not reordered.
		tableHeader.setReorderingAllowed(false);

		// The outer empty border has zero width, so the visible effect is a 1 px bottom line in
		// the theme line colour.
		Border compoundBorder = BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(0, 0, 0, 0),
			BorderFactory.createMatteBorder(0, 0, 1, 0, LnfConfig.getInstance().getLineColor()));

		tableHeader.setBorder(compoundBorder);
		tableHeader.setBackground(LnfConfig.getInstance().getTableHeaderBackgroundColor());
		// Each table gets its own renderer bound to its header, which the renderer uses to count
		// columns for the separator lines.
		tableHeader.setDefaultRenderer(new HeaderCellRenderer(tableHeader));
	}
}
