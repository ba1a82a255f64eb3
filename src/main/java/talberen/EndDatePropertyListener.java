/*
 * When the end date changes, stores the minutes between the start and end shown in the UI as the
 * reservation length, then revalidates.
 */
package talberen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.joda.time.Minutes;

class EndDatePropertyListener implements PropertyChangeListener {
	final ReserveDialog owner;

	EndDatePropertyListener(ReserveDialog owner) {
		this.owner = owner;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			// Skipped while isAutoTimeSet is true, so an end the start listeners compute from the
			// duration does not overwrite that duration.
			if (!owner.isAutoTimeSet) {
				owner.reservationDurationInMinutes = Minutes.minutesBetween(owner.getStartDateTimeFromUI(), owner.getEndDateTimeFromUI()).getMinutes();
			}
		} catch (Exception ex) {} 
		// Runs even when reading the UI times throws, because the exception is swallowed.
		owner.validateReservation();
	}

}
