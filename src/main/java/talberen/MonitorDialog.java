/*
 * Approvable dialog that also closes the network monitor panel it was created with whenever it is
 * disposed.
 */
package talberen;

import java.awt.Frame;

@SuppressWarnings("serial")
final class MonitorDialog extends ApprovableDialog {
	MonitorDialog(final Frame owner, final boolean modal, final NetworkMonitorPanel mainPanel) {
		super(owner, modal);
		this.view = mainPanel;
	}

	final NetworkMonitorPanel view;

	@Override
	public void dispose() {
		super.dispose();
		view.close();
	}
}
