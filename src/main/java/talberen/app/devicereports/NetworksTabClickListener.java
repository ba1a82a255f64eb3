/*
 * Switches the reports panel to the Networks tab on a click, recording the choice in the current
 * device's DeviceTabState, looked up by serial number.
 */
package talberen.app.devicereports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NetworksTabClickListener extends MouseAdapter {
	NetworksTabClickListener(DeviceReportsPanel panel) {
		this.devicePanel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Clicks do nothing with no device, a disconnected one, or a disabled tab.
		if (devicePanel.currentDevice == null
				|| devicePanel.isNotConnectedDevice()
				|| !devicePanel.networkTab.isEnabled()) {
			return;
		}
		DeviceTabState deviceTabState = devicePanel.deviceState.get(devicePanel.currentDevice.getDeviceInfo().getSerialNumber());
		// Clicking the tab that is already selected skips initSelection.
		if (deviceTabState.selectedTab == TabType.Networks) {
			return;
		}
		deviceTabState.selectedTab = TabType.Networks;
		devicePanel.initSelection(deviceTabState.selectedTab);
	}

	final DeviceReportsPanel devicePanel;
}
