/*
 * Serves columns 5 to 14 of the remote device table from the panel's device list, mostly from each
 * device's agent, and hands every other column to the parent model. Header names come from a
 * message-resource array. Columns 13 and 14 are icon columns that are either filled or empty.
 */
package talberen.panels;

import com.experitest.image.agent.remote.Device;
import com.experitest.utils.Messages;

import javax.swing.ImageIcon;

class DeviceTableModel3 extends DeviceTableModel2 {

    private static final long serialVersionUID = 1L;
    final RemoteDevicesPanel panel;

    public DeviceTableModel3(RemoteDevicesPanel panel) {
        super(panel);
        this.panel = panel;
        // This runs after super(panel) returns, so the resource array replaces any header names
        // the parent constructor assigned.
        DEVICE_COLUMN_NAMES = Messages.getStringArray("remoteDevice.ColumnNames[]");
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Reporting ImageIcon lets JTable's default renderer draw the notes and audio cells as
        // pictures rather than text.
        switch (columnIndex) {
            case 13:
            case 14:
                return ImageIcon.class;
            default:
                return super.getColumnClass(columnIndex);
        }
    }

    @Override
    public Object getValueAt(int row, int col) {
        // With no devices loaded every cell is null, so the row index is never looked up in the
        // list.
        if (panel.remoteDevices == null || panel.remoteDevices.isEmpty()) {
            return null;
        }
        Device device = panel.remoteDevices.get(row);
        switch (col) {
            case 5:
                return device.getAgent().getManufacturer();
            case 6:
                if (panel.isUndisclosedDevice(device)) {
                    return "N/A";
                } else {
                    return device.getModel();
                }
            case 7:
                // Any failure reading the owner project name is swallowed, and the cell shows an
                // empty string.
                String ownerName = "";
                try {
                    ownerName = device.getAgent().getOwnerProjectName();
                } catch (Exception e1) {
                }
                return ownerName;
            case 8:
                return device.getAgent().getAgentName();
            case 9:
                // For example, host lab1 with port 8889 shows lab1:8889; a null host shows N/A
                // whatever the port is.
                if (device.getAgent().getAgentHost() == null) {
                    return "N/A";
                } else {
                    return device.getAgent().getAgentHost() + ":" + device.getAgent().getAgentPort();
                }
            case 10:
                return device.getAgent().getAgentLocation();
            case 11:
                return device.getUserHost();
            case 12:
                return device.getDeviceId();
            case 13:
                // Notes that are only whitespace count as none and leave the cell empty.
                if (device.getNotes() != null && !device.getNotes().trim().isEmpty()) {
                    return notesIcon;
                }
                return null;
            case 14:
                if (device.getAudioSupport() != null && Boolean.TRUE.equals(device.getAudioSupport())) {
                    return audioIcon;
                }
                return null;
            default:
                return super.getValueAt(row, col);
        }
    }
}
