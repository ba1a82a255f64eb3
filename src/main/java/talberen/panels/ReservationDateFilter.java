package talberen.panels;

import javax.swing.RowFilter;

import org.joda.time.DateTime;

class ReservationDateFilter extends RowFilter<Object, Object> {

	final ReservationsPanel reservationsPanel;

	ReservationDateFilter(ReservationsPanel reservationsPanel) {
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public boolean include(javax.swing.RowFilter.Entry<? extends Object, ? extends Object> entry) {
		// Show only reservations ending after the panel's "show since" date (column 3 is the reservation end)
	  	DateTime ownershipEnd = (DateTime)entry.getValue(3);
		if (ownershipEnd.isAfter(reservationsPanel.dtShowReservationsSince)) {
			return true;
		}
		return false;
	}
}
