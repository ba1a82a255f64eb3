package com.experitest.image.ui.table;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import com.experitest.device.Device;

/** The table of the devices open in the device tabs: a device is added when its tab opens and removed when it closes. */
public class DeviceTableManager {
	private static final DeviceTableManager INSTANCE = new DeviceTableManager();
	private final DeviceTableView view = new DeviceTableView();

	public static DeviceTableManager getInstance() {
		return INSTANCE;
	}

	public DeviceTableView getView() {
		return view;
	}

	/** The view of the device table. */
	public static class DeviceTableView {
		private DeviceTablePanel panel;

		public synchronized DeviceTablePanel getPanel() {
			if (panel == null) {
				panel = new DeviceTablePanel();
			}
			return panel;
		}
	}

	/** The panel that holds the device table. */
	public static class DeviceTablePanel extends JPanel {
		private static final long serialVersionUID = 1L;
		private final DeviceModelTable table = new DeviceModelTable();

		DeviceTablePanel() {
			super(new BorderLayout());
			add(new JScrollPane(table), BorderLayout.CENTER);
		}

		public DeviceModelTable getTable() {
			return table;
		}

		public void deviceAdded(Device device) {
			table.addModel(device);
		}
	}

	/** One row per device: name, platform, status. */
	public static class DeviceModelTable extends JTable {
		private static final long serialVersionUID = 1L;
		private final DefaultTableModel model = new DefaultTableModel(new Object[] { "Device", "Type", "Status" }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		private final java.util.List<Device> devices = new java.util.ArrayList<Device>();

		DeviceModelTable() {
			setModel(model);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		public void addModel(Device device) {
			if (device == null || devices.contains(device)) {
				return;
			}
			devices.add(device);
			model.addRow(new Object[] { device.getDeviceInfo().getName(), device.getDeviceType(), device.getStatus() });
		}

		public void removeModel(Device device) {
			int i = devices.indexOf(device);
			if (i >= 0) {
				devices.remove(i);
				model.removeRow(i);
			}
		}

		public void selectModel(Device device) {
			int i = devices.indexOf(device);
			if (i >= 0) {
				getSelectionModel().setSelectionInterval(i, i);
			}
		}

		public void setNoModel() {
			clearSelection();
		}

		public Device getSelectedDevice() {
			int i = getSelectedRow();
			return i < 0 ? null : devices.get(i);
		}
	}
}
