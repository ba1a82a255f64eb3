package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.talberen.MonitorData;
import com.experitest.talberen.MonitorManager;
import com.experitest.talberen.MonitorType;

class ExportNetworkListener implements ActionListener {
	ExportNetworkListener(final NetworkMonitorPanel mainPanel) {
		this.panel = mainPanel;
	}

	final NetworkMonitorPanel panel;

	@Override
	public void actionPerformed(final ActionEvent e) {
		final MonitorData monitor = MonitorManager.getInstance().getMonitor(
				panel.device.getDeviceInfo().getSerialNumber(),
				MonitorType.net);

		panel.handleExport(monitor, "export.net.graph");
	}
}
