/*
 * Handles presses on the devices table. A double click opens the selected device on a new thread,
 * and a left click records or clears the selection of the row under the pointer. A right click
 * selects that row if it isn't selected yet and shows the table's popup menu. The static
 * DevicesTable.lastRowSelected, shared with the table, tracks the selection.
 */
package talberen.panels;

import com.experitest.config.AppConstants;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceStatus;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Mouse listener for devices table instance.
 */
class DeviceTableMouseListener extends MouseAdapter {

    /** Reference to devices table instance.
     */
    final DevicesTable table;

    /** Constructor.
     * @param table Reference to devices table instance.
     */
    DeviceTableMouseListener(final DevicesTable table) {
        this.table = table;
    }

    /** Mouse pressed.
     * @param e Mouse event.
     */
    @Override
    public void mousePressed(final MouseEvent e) {
        // This is tested first, so a double click never reaches the left or right button branches.
        if (e.getClickCount() == 2) {
            int row = table.getSelectedRow();
            if (row >= 0) {
                ConnectedDevice selectedConnectedDevice = (ConnectedDevice) table.getValueAt(row, 0);
                // Only a device whose status is Open or Ready starts the open thread.
                boolean isDeviceOpen = selectedConnectedDevice != null
                        && ((selectedConnectedDevice.getStatus() == DeviceStatus.Open)
                        || (selectedConnectedDevice.getStatus() == DeviceStatus.Ready));
                if (isDeviceOpen) {
                  // The open runs on its own thread, so the press handler returns at once.
                  Thread thread = new DeviceOpenThread(this,
                          "Open device: " + selectedConnectedDevice.getDeviceInfo().getName(),
                          selectedConnectedDevice);
                  thread.start();
                }
            }
        } else if (SwingUtilities.isLeftMouseButton(e)) {
            int selectedRow = table.rowAtPoint(e.getPoint());
            // For example, pressing row 3 while it is selected and lastRowSelected is 3 takes the
            // else branch and clears the selection unless keepSelection is set. Pressing any other
            // row records the table's current selection.
            if ((-1 != selectedRow) && (!table.isRowSelected(selectedRow)
                    || (DevicesTable.lastRowSelected != selectedRow))) {
                DevicesTable.lastRowSelected = table.getSelectedRow();
            } else if (!AppConstants.keepSelection) {
                table.getSelectionModel().clearSelection();
                DevicesTable.lastRowSelected = -1;
            }
        } else if (SwingUtilities.isRightMouseButton(e)) {
            int selectedRow = -1;
            Point point = e.getPoint();
            selectedRow = table.rowAtPoint(point);
            if (-1 != selectedRow) {
                // A row that is already selected keeps the current selection, which may span
                // several rows.
                if (!table.isRowSelected(selectedRow)) {
                    table.setRowSelectionInterval(selectedRow, selectedRow);
                    DevicesTable.lastRowSelected = selectedRow;
                }
                showPopup(e);
            }
        }
    }

    /** Show popup on mouse event.
     * @param e Mouse event.
     */
    private void showPopup(final MouseEvent e) {
        table.initPopup();
        DevicesTable.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
}
