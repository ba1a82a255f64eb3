/*
 * Table model over the panel's remoteDevices list. It reads outer.remoteDevices on every call, so
 * the table shows whatever list the panel holds at that moment, and an empty table when the list
 * is null. The columns are a status icon, a platform icon, the name, the OS version, the model, a
 * reservation icon and the reserving user.
 */
package talberen.panels;

import com.experitest.device.DeviceCategory;
import com.experitest.image.agent.remote.Device;
import com.experitest.utils.Messages;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
class DeviceTableModel2 extends AbstractTableModel implements StatusIcons {

	/**
	 * getColumnCount takes its value from this array's length. An entry past index 6 would make
	 * getValueAt throw IllegalArgumentException for that column.
	 */
	protected String[] DEVICE_COLUMN_NAMES = Messages
			.getStringArray("remoteDevice.SimplifyColumnNames[]"); // column
																	// names
	private static final long serialVersionUID = 1L;

	DeviceTableModel2(RemoteDevicesPanel panel) {
		super();
		outer = panel;
	}

	@Override
	public int getRowCount() {
		return outer.remoteDevices == null ? 0 : outer.remoteDevices.size();
	}

	@Override
	public int getColumnCount() {
		return DEVICE_COLUMN_NAMES.length;
	}

	@Override
	public Class<?> getColumnClass(int col) {
		// The column type comes from row 0. When there are no devices, getValueAt returns null and
		// the column falls back to String.
		Object val = getValueAt(0, col);
		if (val != null) {
			return val.getClass();
		}
		return String.class;
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (outer.remoteDevices == null || outer.remoteDevices.isEmpty()) {
			return null;
		}
		Device sDevice = outer.remoteDevices.get(row);
		switch (col) {
		case 0:
			// Status substrings are tested in this order, so a status such as
			// "online,unauthorized" gets the online icon. A status that matches none of them gets
			// the warning icon.
			if (sDevice.getDeviceStatus().contains("online")) {
				return onlineIcon;
			} else if (sDevice.getDeviceStatus().contains("offline")) {
				return offlineIcon;
			} else if (sDevice.getDeviceStatus().contains("unauthorized")) {
				return unauthorizedIcon;
			} else if (sDevice.getDeviceStatus().contains("error")) {
				return errorDeviceIcon;
			} else {
				return warningIcon;
			}

		case 1:
			if (sDevice.getDeviceType().contains("ANDROID")) {
				try {
					// The watch icon appears only when the category converts to WATCH. Any
					// exception while reading or converting the category is logged, and the plain
					// Android icon is returned.
					DeviceCategory category = DeviceCategory
							.toDeviceCategory(sDevice.getDeviceInfo().getDeviceCategory());
					if (category.equals(DeviceCategory.WATCH)) {
						return wearAndroidIcon;
					} else {
						return androidIcon;
					}
				} catch (Exception e) {
					RemoteDevicesPanel.log
							.warn("Cloud version does not support device categories: "
									+ e.getMessage());
					return androidIcon;
				}

			} else if (sDevice.getDeviceType().contains("IOS")) {
				return iosIcon;
			} else if (sDevice.getDeviceType().contains("WP8")) {
				return wp8Icon;
			} else {
				return warningIcon;
			}

		case 2:
			String deviceName = sDevice.getDeviceName();
			// When the device name is just its ID, the description from the device info is shown
			// instead.
			if (deviceName.equals(sDevice.getDeviceId())) {
				deviceName = sDevice.getDeviceInfo().getDescription();
			}
			return deviceName;

		case 3:
			return sDevice.getDeviceInfo().getOsVersion();

		case 4:
			return sDevice.getDeviceInfo().getDeviceModel();

		case 5:

			// Any status containing "unreserved" shows the unreserved icon. Every other status,
			// including one that mentions no reservation at all, shows the reserved icon.
			if (sDevice.getDeviceStatus().contains("unreserved")) {
				return unreservedIcon;
			} else {
				return reservedIcon;
			}

		case 6:
			return sDevice.getReservedBy();

		default:
			throw new IllegalArgumentException("column " + col);
		}
	}

	@Override
	public String getColumnName(int col) {
		return DEVICE_COLUMN_NAMES[col];
	}

	final RemoteDevicesPanel outer;

}
