/*
 * Exports the network graph of the panel's device. It looks up the net monitor for the device's
 * serial number in GraphManager and passes it to the panel's export handler.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.talberen.MonitorGraph;
import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;

class ExportNetworkListener implements ActionListener {
	ExportNetworkListener(final NetworkMonitorPanel mainPanel) {
		this.panel = mainPanel;
	}

	final NetworkMonitorPanel panel;

	@Override
	public void actionPerformed(final ActionEvent e) {
		final MonitorGraph monitor = GraphManager.getInstance().getMonitor(
				panel.device.getDeviceInfo().getSerialNumber(),
				GraphType.net);

		panel.handleExport(monitor, "export.net.graph");
	}
}
