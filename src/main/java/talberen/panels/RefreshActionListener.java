/*
 * Forwards a click on the refresh toolbar button to ReservationsPanel.refreshBtnActionPerformed,
 * which clears the list, shows a progress dialog and reloads.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

	final ReservationsPanel reservationsPanel;

	RefreshActionListener(ReservationsPanel reservationsPanel) {
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		reservationsPanel.refreshBtnActionPerformed();
	}
}
