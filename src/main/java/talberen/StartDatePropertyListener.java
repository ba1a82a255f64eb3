/*
 * When the start date changes, shifts the end to the new start plus the stored duration, keeping
 * the length fixed, then revalidates.
 */
package talberen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class StartDatePropertyListener implements PropertyChangeListener {
	final ReserveDialog owner;

	StartDatePropertyListener(ReserveDialog owner) {
		this.owner = owner;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			// Raised so the end listeners do not recompute the duration from this automatic end.
			owner.isAutoTimeSet = true;
			owner.setEndReservationDateTime(owner.getStartDateTimeFromUI().plusMinutes(owner.reservationDurationInMinutes));
			owner.isAutoTimeSet = false;
		} catch (Exception e) {}
		owner.validateReservation();
	}

}
