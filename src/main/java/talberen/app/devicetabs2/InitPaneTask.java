/*
 * Event-thread task that installs the placeholder view as the first host, then lays out the owner.
 */
package talberen.app.devicetabs2;

class InitPaneTask implements Runnable {
	final DeviceTabsPanel owner;

	InitPaneTask(DeviceTabsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tabbedPaneView = new SingleDeviceView(owner);
		owner.initializePane();
	}
}
