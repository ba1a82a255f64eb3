package talberen.app.devicetabs2;

import talberen.app.c.a.b.a.Action2;

class SplitViewAction implements Action2 {
	final DeviceTabsPanel owner;

	SplitViewAction(DeviceTabsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void doAction() {
		owner.tabbedPaneView.clearTabs();
	}
}
