/*
 * Runnable that adds a device panel to the owner's current tab host; addTab queues it onto the
 * Swing event thread.
 */
package talberen.app.devicetabs2;

import talberen.app.devicepanel.DevicePanel;

class AddTabTask implements Runnable {
	final DevicePanel tab;
	final DeviceTabsPanel owner;

	AddTabTask(DeviceTabsPanel owner, DevicePanel tab) {
		this.owner = owner;
		this.tab = tab;
	}

	@Override
	public void run() {
		owner.tabbedPaneView.addTab(tab);
	}
}
