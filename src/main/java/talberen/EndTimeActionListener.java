/*
 * Handles the end-time selector by reporting the command, then recording the length and
 * revalidating. The length is the minutes from the UI start to the UI end, unless isAutoTimeSet is
 * true.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.joda.time.Minutes;

class EndTimeActionListener implements ActionListener {
	final ReserveDialog owner;

	EndTimeActionListener(ReserveDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		talberen.actions.BaseAction.externalActionPerformed("comEndReservationTime", this);
		try {
			if (!owner.isAutoTimeSet) {
				// For example, a start of 10:00 and an end of 11:30 give 90. An end before the
				// start gives a negative count.
				owner.reservationDurationInMinutes = Minutes.minutesBetween(owner.getStartDateTimeFromUI(), owner.getEndDateTimeFromUI()).getMinutes();
			}
		} catch (Exception ex) {}
		owner.validateReservation();
	}

}
