/*
 * Fixed reservation choices made without asking the user: the device is always opened, nothing is
 * cancelled, and the reservation starts now.
 */
package talberen;

import com.experitest.image.agent.cloudserver.CloudServerSettings;

import org.joda.time.DateTime;

class DefaultReservationOptions implements ReservationOptions {

	private Integer reservationMinutes=null;
	
	public DefaultReservationOptions(){
		// Hours from the server settings become minutes, so a setting of 2 gives 120.
		reservationMinutes=CloudServerSettings.defaultReservationHours*60;
	}
	
	public DefaultReservationOptions(int minutes){
		reservationMinutes=minutes;
	}
	
	@Override
	public boolean shouldDeviceBeOpened() {
		return true;
	}
	
	@Override
	public boolean isCancel() {
		return false;
	}

	@Override
	public DateTime getStartReservationDateTime() {
		return DateTime.now();
	}

	@Override
	public DateTime getEndReservationDateTime() {
		// The end is measured from the clock at this call, not from the start time.
		return new DateTime().plusMinutes(reservationMinutes);
	}

	@Override
	public boolean shouldCloseDialog() {
		return false;
	}

}
