/*
 * Read-only table model over a list of property keys. Column 0 shows each key in upper case,
 * column 1 looks up the original key in the dialog's prop, and any further column is empty.
 */
package talberen;

import java.util.ArrayList;

class PropertyTableModel extends javax.swing.table.AbstractTableModel {

	final LicenseInfoDialog dialog;
	
  final ArrayList keys;

  final String[] columnNames;

  PropertyTableModel(LicenseInfoDialog dialog,ArrayList list, String[] columnNames) {
    this.dialog = dialog;
    keys = list;
    this.columnNames = columnNames;
  }

  public int getRowCount() {
    return keys.size();
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    if (columnIndex == 0) {
      return ((String) keys.get(rowIndex)).toUpperCase();
    } else if (columnIndex == 1) {
      // The lookup uses the unchanged key, because the upper-case form shown in column 0 may not
      // exist in prop.
      return dialog.prop.get(keys.get(rowIndex));
    }
    return null;
  }

  public String getColumnName(int columnIndex) {
    return columnNames[columnIndex];
  }
}
