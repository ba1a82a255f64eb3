/*
 * Forwards every list selection change to the owning reservations panel, which re-runs its
 * button-enable check.
 */
package talberen.panels;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ReservationSelectionListener implements ListSelectionListener {

	final ReservationsPanel reservationsPanel;

	ReservationSelectionListener(ReservationsPanel reservationsPanel) {
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
        // Ignores the event details, so the check also runs during intermediate adjusting changes.
        reservationsPanel.validateButtonEnable();
	}
}
