/*
 * Keeps the panel's device table selection in line with mouse presses and releases. Each event is
 * queued on the Swing event thread. There, the row under the pointer is selected or the selection
 * is cleared, a right click rechecks which menu actions are enabled, and the popup menu items are
 * invalidated.
 */
package talberen.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class DeviceTableMouseListener2 extends MouseAdapter {

    final RemoteDevicesPanel panel;

    DeviceTableMouseListener2(RemoteDevicesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        // invokeLater runs this after the current event finishes dispatching, so it acts after the
        // table's own mouse handling; the press and the release repeat the same update.
        SwingUtilities.invokeLater(() -> selectRowFromEvent(e));
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        SwingUtilities.invokeLater(() -> selectRowFromEvent(e));
    }

    private void selectRowFromEvent(MouseEvent e) {
        int row = panel.deviceTable.rowAtPoint(e.getPoint());
        if (row != -1) {
            panel.deviceTable.setRowSelectionInterval(row,
                    row);
        } else {
            panel.deviceTable.clearSelection();
        }
        if (SwingUtilities.isRightMouseButton(e)) {
            panel.validateMenuActionsEnable();
        }
        refreshMenuItems();
    }

    private void refreshMenuItems() {
        if (panel.jmiOpen != null) {
            panel.jmiOpen.invalidate();
        }
        panel.jmiReserve.invalidate();
        panel.jmiRelease.invalidate();
        panel.jmiNetwork.invalidate();
        panel.jmiNotes.invalidate();
        panel.jmiConnectivityStatus.invalidate();
    }
}
