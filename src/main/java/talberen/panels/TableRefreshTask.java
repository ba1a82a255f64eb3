/*
 * Refreshes the devices table's data while keeping the user's row selection. Selected view rows
 * are saved as model indices, the shared model fires a full data change, and each saved row is
 * selected again at its new view position.
 */
package talberen.panels;

import java.util.ArrayList;
import java.util.Iterator;

class TableRefreshTask implements Runnable {
  final DevicesTable table;

  TableRefreshTask(DevicesTable table) {
    this.table = table;
  }

  public void run() {
    int[] currentSelection = this.table.getSelectedRows();
    // Selection is kept as model indices so it can be restored after the data change.
    ArrayList currentViewSelection = new ArrayList();
    int[] rows = currentSelection;
    int count = currentSelection.length;

    int index;
    int row;
    for (index = 0; index < count; ++index) {
      row = rows[index];
      currentViewSelection.add(this.table.convertRowIndexToModel(row));
    }

    DevicesTable.deviceModel.fireTableDataChanged();
    Iterator it = currentViewSelection.iterator();

    while (it.hasNext()) {
      index = (Integer) it.next();

      try {
        // A row that can no longer be converted throws and is skipped, so the remaining rows are
        // still restored.
        row = this.table.convertRowIndexToView(index);
        this.table.getSelectionModel().addSelectionInterval(row, row);
      } catch (Exception ignore) {
      }
    }

  }
}
