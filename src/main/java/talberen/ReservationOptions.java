/*
 * Exposes a reservation's start and end times plus flags for opening the device, closing the
 * dialog and cancelling.
 */
package talberen;

import org.joda.time.DateTime;

public interface ReservationOptions {

	public DateTime getStartReservationDateTime();

	public DateTime getEndReservationDateTime();

	public boolean shouldDeviceBeOpened();

	public boolean shouldCloseDialog();

	public boolean isCancel();

}
