/*
 * Shows the network config dialog and, unless it was cancelled, reads its configuration. It asks
 * GraphManager for the net monitor that matches that configuration and the serial number of the
 * panel's device, then updates the panel's net graph.
 */
package talberen;

import com.experitest.talberen.MonitorGraph;
import com.experitest.talberen.MonitorGraph;
import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;

class ConfigGraphRunnable implements Runnable {
	ConfigGraphRunnable(final NetworkConfigListener owner,
			final NetworkConfigDialog configDialog) {
		this.owner = owner;
		this.configDialog = configDialog;
	}

	final NetworkConfigListener owner;
	final NetworkConfigDialog configDialog;

	@Override
	public void run() {
		configDialog.setVisible(true);
		if (!configDialog.isCancel()) {
			final MonitorGraph conf = configDialog.getConfiguration();
			// The panel gets the monitor returned by GraphManager, not the raw configuration.
			final MonitorGraph d = GraphManager.getInstance().getMonitor(conf,
					owner.panel.device.getDeviceInfo().getSerialNumber(),
					GraphType.net);
			owner.panel.updateGraph(d, GraphType.net);
		}
	}
}
