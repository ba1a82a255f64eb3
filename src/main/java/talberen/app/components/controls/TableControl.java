package talberen.app.components.controls;

import com.experitest.lcmt.qcrest.Entity;

import java.util.Collection;
import java.util.Vector;

import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/** A table of QC entities, one column per entity field name; subclasses react to the row selection. */
public abstract class TableControl extends AbstractTableModel implements ListSelectionListener {

	protected final Vector<Entity> items = new Vector<Entity>();
	protected final Vector<String> columnNames;

	@SuppressWarnings("unchecked")
	public TableControl(Collection source, Vector columnNames) {
		if (source != null) {
			items.addAll(source);
		}
		this.columnNames = columnNames;
	}

	public int getRowCount() {
		return items.size();
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames.get(column);
	}

	public Object getValueAt(int row, int column) {
		return items.get(row).getFieldValue(columnNames.get(column));
	}
}
