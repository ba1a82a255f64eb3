package com.experitest.image.devicelist;

import com.experitest.image.ui.table.DeviceTableManager;

/** The list of open devices: the device table of {@link DeviceTableManager}. */
public final class DeviceListManager {
	private DeviceListManager() {
	}

	public static DeviceTableManager getInstance() {
		return DeviceTableManager.getInstance();
	}
}
