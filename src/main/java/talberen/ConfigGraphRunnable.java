package talberen;

import com.experitest.talberen.MonitorConfiguration;
import com.experitest.talberen.MonitorData;
import com.experitest.talberen.MonitorManager;
import com.experitest.talberen.MonitorType;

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
			final MonitorConfiguration conf = configDialog.getConfiguration();
			final MonitorData d = MonitorManager.getInstance().getMonitor(conf,
					owner.panel.device.getDeviceInfo().getSerialNumber(),
					MonitorType.net);
			owner.panel.updateGraph(d, MonitorType.net);
		}
	}
}
