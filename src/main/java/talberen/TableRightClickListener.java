/*
 * Right-clicking a table row selects just that row unless it is already selected, so a multi-row
 * selection is kept.
 */
package talberen;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

class TableRightClickListener extends MouseAdapter {
    final JTable table;
    final LayoutDialog frame;

    TableRightClickListener(LayoutDialog par, JTable table) {
        frame = par;
        this.table = table;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            Point p = e.getPoint();
            int row = table.rowAtPoint(p);
            // keep the current selection if the clicked row is already part of it
            boolean selected = false;
            for (int i : table.getSelectedRows()) {
                if (i == row) selected = true;
                // Selected indices are in ascending order, so the scan stops early. With rows 2, 5
                // and 7 selected, clicking row 4 stops at 5 and selects only row 4.
                if (i >= row) break;
            }
            if (!selected) {
                try {
                    // A click below the rows gives -1, and the exception this raises is ignored.
                    table.setRowSelectionInterval(row, row);
                } catch (IllegalArgumentException ignore) {
                }
            }
        }
    }
}
