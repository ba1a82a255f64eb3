/*
 * Reserves a cloud device in the background, turning the command's duration in minutes into
 * default reservation options and passing them, with the caller's callback, to the cloud device
 * dialogs.
 */
package talberen;

import com.experitest.image.agent.remote.Device;

import talberen.tablemodel.CloudDeviceDialogs;
import talberen.tablemodel.ReservationCallback;

import javax.swing.SwingWorker;

class ReserveWorker extends SwingWorker<Void, Void> {

	final Device device;
	final ReserveCommand command;
	final ReservationCallback callback;
	final UriSchemaHandler handler;

	ReserveWorker(UriSchemaHandler handler, Device device, ReserveCommand command,
			ReservationCallback callback) {

		this.handler = handler;
		this.device = device;
		this.command = command;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground() {

		DefaultReservationOptions reserveOptions = new DefaultReservationOptions(command.durationMinutes);

		// The reservation outcome reaches the caller only through the callback; this worker's
		// result is always null.
		CloudDeviceDialogs.reserveDevice(device, reserveOptions, callback);
		return null;
	}
}
