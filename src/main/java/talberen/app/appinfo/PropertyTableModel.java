/*
 * Table model that reads everything through its dialog. Rows come from the AppInfo property count,
 * columns from AppInfoDialog.columnNames, and each cell from the dialog's getProperty.
 */
package talberen.app.appinfo;

import javax.swing.table.AbstractTableModel;

class PropertyTableModel extends AbstractTableModel {
	final AppInfoDialog dialog;

	PropertyTableModel(AppInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getRowCount() {
		return this.dialog.appInfo.getPropertyCount();
	}

	@Override
	public int getColumnCount() {
		return AppInfoDialog.columnNames.length;
	}

	@Override
	public Object getValueAt(int row, int col) {
		return this.dialog.getProperty(row, col);
	}

	@Override
	public String getColumnName(int col) {
		return AppInfoDialog.columnNames[col];
	}
}
