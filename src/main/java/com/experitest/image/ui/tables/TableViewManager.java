package com.experitest.image.ui.tables;

import com.experitest.image.ui.table.DeviceTableManager;

/** The device table's view (the same one {@link DeviceTableManager} keeps). */
public final class TableViewManager {
	private TableViewManager() {
	}

	public static DeviceTableManager getInstance() {
		return DeviceTableManager.getInstance();
	}
}
