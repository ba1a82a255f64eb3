/*
 * Menu listener that records the "recentappsAction" event and then starts a RecentAppsWorker for
 * its device.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import com.experitest.device.Device;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecentAppsListener implements ActionListener {
final Device device;

	RecentAppsListener(Device device) {
		this.device = device;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		BaseAction.externalActionPerformed("recentappsAction", this);
		RecentAppsWorker worker = new RecentAppsWorker(this);
		worker.execute();
	}
}
