/*
 * Split-view toolbar action that calls clearTabs on whichever tab host is current when it fires.
 */
package talberen.app.devicetabs2;

import talberen.app.gui.swing.device.action.Action;

class SplitViewAction implements Action {
	final DeviceTabsPanel owner;

	SplitViewAction(DeviceTabsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void doAction() {
		owner.tabbedPaneView.clearTabs();
	}
}
