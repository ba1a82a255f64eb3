package com.experitest.image.ui.panels;

import com.experitest.image.ui.table.DeviceTableManager;

/** Gives the holder of the device table panel. */
public class PanelManager {
	private static final PanelManager INSTANCE = new PanelManager();

	public static PanelManager getInstance() {
		return INSTANCE;
	}

	public DeviceTableManager.DeviceTableView getPanelHolder() {
		return DeviceTableManager.getInstance().getView();
	}
}
