/*
 * Renders a device table's status cells as centered icons without text, and picks each tooltip by
 * matching resource paths inside the icon's description. View rows are converted through
 * deviceTable before indexing panel.remoteDevices, so tooltips follow the right device when the
 * table is sorted or filtered. Notes and error tooltips read that device directly; the rest are
 * localized strings loaded once per renderer.
 */
package talberen.panels;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.experitest.image.agent.remote.Device;
import com.experitest.utils.Messages;

/**
 *
 *         PURPOSE : This class defines the display of the cell in a device's
 *         status column.
 */
@SuppressWarnings("serial")
class DeviceStatusRenderer extends DefaultTableCellRenderer implements StatusIcons {
	/**
	 * Used only to map view rows to model rows; it is the table given at construction, not the one
	 * passed to each render call.
	 */
	private JTable deviceTable;

	/**
	 * Constructor
	 */
	public DeviceStatusRenderer(RemoteDevicesPanel panel,JTable deviceTable) {
		this.panel = panel;
		this.deviceTable = deviceTable;
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// The superclass call applies selection and focus colours; the text it derives from value
		// is then cleared so only the icon shows.
		JLabel rc = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		rc.setHorizontalAlignment(SwingConstants.CENTER);
		rc.setText("");

		// The value is read back from the table and cast, so every cell in this column must hold
		// an ImageIcon or null.
		ImageIcon icon = (ImageIcon) table.getValueAt(row, column);
		rc.setIcon(icon);
		String toolTipText = getTooltipForIcon(icon, row);
		rc.setToolTipText(toolTipText);
		return rc;
	}

	private String getTooltipForIcon(ImageIcon icon, int row) {
		String tooltip = null;
		// A missing icon or description gives an empty tooltip, while a description matching none
		// of the paths below gives null.
		if (icon == null || icon.getDescription() == null) {
			return "";
		}

		// Paths are tested in order and the first contained one wins, so a new path that contains
		// an earlier path would take the earlier tooltip.
		if (icon.getDescription().contains("/talberen/resources/ObjEditAction.24")) {

			String notes = this.panel.remoteDevices
					.get(deviceTable.convertRowIndexToModel(row)).getNotes();

			// Line separators become <br> so multi-line notes keep their breaks inside the HTML
			// tooltip.
			tooltip = "<html>" + notes.replaceAll(System.lineSeparator(), "<br>") + "<p><p><i>* Right click to copy note</i></p></html>";

		} else if (icon.getDescription().contains("/talberen/resources/android")) {
			tooltip = TOOLTIP_ANDROID;
		} else if (icon.getDescription().contains("/talberen/resources/ico_wear_android")) {
			tooltip = TOOLTIP_ANDROID_WEARABLE;
		} else if (icon.getDescription().contains("/talberen/resources/ios2")) {
			tooltip = TOOLTIP_IOS;
		} else if (icon.getDescription().contains("/talberen/resources/wp8")) {
			tooltip = TOOLTIP_WINDOWS_PHONE;
		} else if (icon.getDescription().contains("/talberen/resources/offline")) {
			tooltip = TOOLTIP_OFFLINE;
		} else if (icon.getDescription().contains("/talberen/resources/online")) {
			tooltip = TOOLTIP_ONLINE;
		} else if (icon.getDescription().contains("/talberen/resources/unauthorized")) {
			tooltip = TOOLTIP_UNAUTHORIZED;
		} else if (icon.getDescription().contains("/talberen/resources/errorRemoteDevice")) {
			// Error icons get a tooltip chosen by the device's platform rather than a fixed
			// string.
			tooltip = getIconPathError(row);
		} else if (icon.getDescription().contains("/talberen/resources/reserved")) {
			tooltip = TOOLTIP_RESERVED;
		} else if (icon.getDescription().contains("/talberen/resources/unreserved")) {
			tooltip = TOOLTIP_UNRESERVED;
		} else if (icon.getDescription().contains("/talberen/resources/exclamation_small")) {
			tooltip = TOOLTIP_UNSUPPORTED_DEVICE;
		}

		return tooltip;
	}

	private String getIconPathError(int row) {
		String tooltip;
		try {
			Device d = this.panel.remoteDevices
					.get(deviceTable.convertRowIndexToModel(row));
			// The type is matched case-insensitively by substring in the order Android, iOS,
			// Windows Phone; e.g. "ANDROID_TABLET" lowercases to contain "android".
			if (d.getDeviceType().toLowerCase().contains("Android".toLowerCase())) {
				tooltip = TOOLTIP_ERROR_ANDROID;

			} else if (d.getDeviceType().toLowerCase().contains("iOS".toLowerCase())) {
				tooltip = TOOLTIP_ERROR_IOS;

			} else if (d.getDeviceType().toLowerCase().contains("Windows Phone".toLowerCase())) {
				tooltip = TOOLTIP_ERROR_WINDOWS_PHONE;
			}

			else {
				tooltip = TOOLTIP_ERROR;

			}
		} catch (Exception e) {
			// Any exception from the row lookup or a null device type falls back to the generic
			// error tooltip.
			tooltip = TOOLTIP_ERROR;
		}
		return tooltip;

	}

	/**
	 * These are instance fields, so each renderer reads its strings from Messages once, at
	 * construction.
	 */
	private final String TOOLTIP_UNSUPPORTED_DEVICE = Messages.getString("remoteDevice.Unsupported.tooltip");
	private final String TOOLTIP_ONLINE = Messages.getString("remoteDevice.Online.tooltip");
	private final String TOOLTIP_OFFLINE = Messages.getString("remoteDevice.Offline.tooltip");
	private final String TOOLTIP_UNAUTHORIZED = Messages.getString("remoteDevice.Unauthorized.tooltip");
	private final String TOOLTIP_ERROR = Messages.getString("remoteDevice.Error.tooltip");
	private final String TOOLTIP_ERROR_ANDROID = Messages.getString("remoteDevice.Error.tooltip.android");
	private final String TOOLTIP_ERROR_IOS = Messages.getString("remoteDevice.Error.tooltip.ios");
	private final String TOOLTIP_ERROR_WINDOWS_PHONE = Messages.getString("remoteDevice.Error.tooltip.wp");
	private final String TOOLTIP_RESERVED = Messages.getString("remoteDevice.Reserved.tooltip");
	private final String TOOLTIP_UNRESERVED = Messages.getString("remoteDevice.Unreserved.tooltip");
	private final String TOOLTIP_ANDROID = Messages.getString("remoteDevice.Android.tooltip");
	private final String TOOLTIP_ANDROID_WEARABLE = Messages.getString("remoteDevice.AndroidWearable.tooltip");
	private final String TOOLTIP_WINDOWS_PHONE = Messages.getString("remoteDevice.WindowsPhone.tooltip");
	private final String TOOLTIP_IOS = Messages.getString("remoteDevice.Ios.tooltip");

	/**
	 * Supplies remoteDevices, the model-ordered list that the converted row indexes point into.
	 */
	final RemoteDevicesPanel panel;

	/**
	 * Serial version ID
	 */
	private static final long serialVersionUID = 5523780478343686018L;
}
