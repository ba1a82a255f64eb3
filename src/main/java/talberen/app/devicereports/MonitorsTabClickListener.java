/*
 * Switches the reports panel to the Monitors tab on a click, recording the choice in the current
 * device's DeviceTabState, looked up by serial number.
 */
package talberen.app.devicereports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MonitorsTabClickListener extends MouseAdapter {
	MonitorsTabClickListener(DeviceReportsPanel panel) {
		this.devicePanel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Clicks do nothing with no device, a disconnected one, or a disabled tab.
		if (devicePanel.currentDevice == null
				|| devicePanel.isNotConnectedDevice()
				|| !devicePanel.monitorsTab.isEnabled()) {
			return;
		}
		DeviceTabState deviceTabState = devicePanel.deviceState.get(devicePanel.currentDevice.getDeviceInfo().getSerialNumber());
		// Clicking the tab that is already selected skips initSelection.
		if (deviceTabState.selectedTab == TabType.Monitors) {
			return;
		}
		deviceTabState.selectedTab = TabType.Monitors;
		devicePanel.initSelection(deviceTabState.selectedTab);
	}

	final DeviceReportsPanel devicePanel;
}
