/*
 * Action listener that closes the network monitor panel it was built with whenever its action
 * fires.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener2 implements ActionListener {
	CloseListener2(final NetworkMonitorPanel mainPanel) {
		this.panel = mainPanel;
	}

	final NetworkMonitorPanel panel;

	@Override
	public void actionPerformed(final ActionEvent e) {
		panel.close();
	}
}
