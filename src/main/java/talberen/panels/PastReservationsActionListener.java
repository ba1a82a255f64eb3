/*
 * Forwards a toggle of the show-past-reservations checkbox to
 * ReservationsPanel.showPastReservationsActionPerformed, which moves the cutoff date and reapplies
 * the row filter.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PastReservationsActionListener implements ActionListener {

	final ReservationsPanel reservationsPanel;

	PastReservationsActionListener(ReservationsPanel reservationsPanel) {
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		reservationsPanel.showPastReservationsActionPerformed();
	}
}
