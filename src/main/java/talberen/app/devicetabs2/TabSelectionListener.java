/*
 * Passes selection changes in a tabbed pane on to the current tab host, and logs any failure
 * instead of throwing it.
 */
package talberen.app.devicetabs2;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabSelectionListener implements ChangeListener {
	final JTabbedPane pane;
	final DeviceTabsPanel owner;

	TabSelectionListener(DeviceTabsPanel owner, JTabbedPane pane) {
		this.owner = owner;
		this.pane = pane;
	}

	@Override
	public void stateChanged(ChangeEvent changeEvent) {
		try {
			int tabIndex = pane.getSelectedIndex();
			// owner.tabbedPaneView is read when the event fires, so the selection goes to the host
			// current at that moment, not the one current at registration.
			owner.tabbedPaneView.selectTabAt(tabIndex);
		} catch (Exception e1) {
			owner.mLog.error("failed to select tab at index", e1);
		}

	}
}
