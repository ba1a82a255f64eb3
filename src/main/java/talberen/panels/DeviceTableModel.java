/*
 * Backs a read-only device table by querying the device manager singleton on every call, so rows
 * always mirror its current device list. Row indices map directly to device manager indices, and
 * column titles and count come from DevicesTable.TITLES. Each cell is computed on demand: the
 * device, its icon, a version string or a status name.
 */
package talberen.panels;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.Device;
import com.experitest.device.DeviceStatus;
import talberen.actions.BaseAction;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

class DeviceTableModel extends DefaultTableModel {
    private static final long serialVersionUID = -1708915326248761426L;

    @Override
    public int getColumnCount() {
        return DevicesTable.TITLES.length;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Every cell is read-only, whatever the row or column.
        return false;
    }

    @Override
    public Class<?> getColumnClass(int col) {
        switch (col) {
            case 0:
                return ConnectedDevice.class;
            case 1:
                return ImageIcon.class;
            case 2:
                return String.class;
            case 3:
                return DeviceStatus.class;
        }
        // Any column outside 0 to 3 fails here rather than returning a default class.
        throw new RuntimeException("Unknown class for column #" + col);
    }

    @Override
    public int getRowCount() {
        // Counted afresh each time, so the table reflects devices added or removed without a
        // separate refresh of this model.
        return DeviceManager.getInstance().getDevices().size();
    }

    @Override
    public Object getValueAt(int row, int col) {
        Device d = DeviceManager.getInstance().getDevice(row);
        // A row with no device yields an empty cell rather than an exception.
        if (d == null) {
            return null;
        }
        switch (col) {
            case 0:
                return d;
            case 1:
                ImageIcon icon = BaseAction.createImageIcon(d.getIconPath());// iconPath
                // Falls back to the device's default icon when the icon path gives no image.
                return (icon != null ? icon : d.getDefaultIcon());
            case 2:
                String version = "";
                DeviceStatus status = d.getStatus();
                // The version is fetched only for Open, Ready, Unreserved or InUse devices; any
                // other status leaves it empty.
                if (status.equals(DeviceStatus.Open) || d.getStatus().equals(DeviceStatus.Ready)
                        || status.equals(DeviceStatus.Unreserved) || status.equals(DeviceStatus.InUse)) {
                    version = DeviceInfoProvider.getInstance().getInfo(d).getVersion();
                }
                // A reported version of "Unknown" is shown as an empty cell, the same as no
                // version.
                return "Unknown".equals(version) ? "" : version;
            case 3:
                return d.getStatus().getStatusName();
            default:
                throw new RuntimeException("Unknown column: " + col);
        }
    }

    @Override
    public String getColumnName(int col) {
        return DevicesTable.TITLES[col];
    }
}
