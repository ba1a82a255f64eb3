/*
 * Opens the network graph configuration. It builds a NetworkConfigDialog seeded with the current
 * net monitor for the panel's device and queues a ConfigGraphRunnable to show the dialog and apply
 * the result.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;

class NetworkConfigListener implements ActionListener {
	NetworkConfigListener(final NetworkMonitorPanel mainPanel) {
		this.panel = mainPanel;
	}

	final NetworkMonitorPanel panel;

	@Override
	public void actionPerformed(final ActionEvent e) {
		final NetworkConfigDialog configDialog = new NetworkConfigDialog(GraphManager
				.getInstance().getMonitor(
						panel.device.getDeviceInfo().getSerialNumber(),
						GraphType.net));
		final Runnable config = new ConfigGraphRunnable(this, configDialog);
		// The dialog is shown later on the event thread, after this action event returns.
		SwingUtilities.invokeLater(config);
	}
}
