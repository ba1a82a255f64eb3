/*
 * Sets the reservation start to now, then enables and selects openDevice. It moves the end to the
 * new start plus the stored duration and revalidates.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.joda.time.DateTime;

class SetCurrentTimeListener implements ActionListener {
	final ReserveDialog owner;

	SetCurrentTimeListener(ReserveDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		talberen.actions.BaseAction.externalActionPerformed("cmdSetCurrentTime", this);
		owner.setStartReservationTime(new DateTime());
		try {
			owner.openDevice.setEnabled(true);
			owner.openDevice.setSelected(true);
			// The flag is raised around the end update so the end-time listeners, which check it,
			// keep reservationDurationInMinutes. For example, with 60 minutes at 14:05 the end
			// becomes 15:05.
			owner.isAutoTimeSet = true;
			owner.setEndReservationDateTime(owner.getStartDateTimeFromUI().plusMinutes(owner.reservationDurationInMinutes));
			owner.isAutoTimeSet = false;
		} catch (Exception ex) {}
		owner.validateReservation();
	}

}
