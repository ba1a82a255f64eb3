/*
 * Switches the reports panel to the Report tab on a click, recording the choice in the current
 * device's DeviceTabState, looked up by serial number.
 */
package talberen.app.devicereports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReportTabClickListener extends MouseAdapter {
	ReportTabClickListener(DeviceReportsPanel panel) {
		this.devicePanel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Unlike Monitors and Networks, the tab's enabled state is not checked here.
		if (devicePanel.currentDevice == null
				|| devicePanel.isNotConnectedDevice()) {
			return;
		}
		DeviceTabState deviceTabState = devicePanel.deviceState.get(devicePanel.currentDevice.getDeviceInfo().getSerialNumber());
		// Re-clicking skips initSelection.
		if (deviceTabState.selectedTab == TabType.Report) {
			return;
		}
		deviceTabState.selectedTab = TabType.Report;
		devicePanel.initSelection(deviceTabState.selectedTab);
	}

	final DeviceReportsPanel devicePanel;
}
