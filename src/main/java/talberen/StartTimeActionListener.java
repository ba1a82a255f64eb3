/*
 * Handles the start-time selector by unselecting and disabling openDevice and moving the end to
 * start plus the stored duration, then revalidating.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartTimeActionListener implements ActionListener {
	final ReserveDialog owner;

	StartTimeActionListener(ReserveDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		talberen.actions.BaseAction.externalActionPerformed("comStartReservationTime", this);
		try {
			// Only SetCurrentTimeListener turns openDevice back on, when the start is set to now.
			owner.openDevice.setSelected(false);
			owner.openDevice.setEnabled(false);
			owner.isAutoTimeSet = true;
			// With 45 minutes stored, a start of 09:00 puts the end at 09:45.
			owner.setEndReservationDateTime(owner.getStartDateTimeFromUI().plusMinutes(owner.reservationDurationInMinutes));
			owner.isAutoTimeSet = false;
		} catch (Exception ex) {}
		owner.validateReservation();
		
	}
}
