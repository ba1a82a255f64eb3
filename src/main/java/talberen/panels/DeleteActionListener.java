/*
 * Forwards a click on the delete toolbar button to
 * ReservationsPanel.deleteReservationBtnActionPerformed, which decides whether the selected
 * reservation may be deleted.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {

	final ReservationsPanel reservationsPanel;

	DeleteActionListener(ReservationsPanel reservationsPanel) {
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		reservationsPanel.deleteReservationBtnActionPerformed();
	}
}
