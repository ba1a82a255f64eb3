/*
 * Window listener that closes the network monitor panel after the window it watches has been
 * closed.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MonitorWindowListener extends WindowAdapter {
	MonitorWindowListener(final NetworkMonitorPanel mainPanel) {
		this.view = mainPanel;
	}

	final NetworkMonitorPanel view;

	@Override
	public void windowClosed(final WindowEvent e) {
		view.close();
	}
}
