package talberen;

import talberen.tablemodel.ReservationCallback;

/**
 * Reservation callback that sends the error status back to the return port
 * when an exception occurred
 * 
 * 
 */
class ReserveErrorCallback implements ReservationCallback {
	final ReserveCommand command;

	final UriSchemaHandler handler;

	ReserveErrorCallback(UriSchemaHandler handler, ReserveCommand command) {
		this.handler = handler;
		this.command = command;
	}

	@Override
	public void onError(Exception e) {

		if (e == null) {
			handler.sendResponse(command.getReturnPort(), CliExitCode.ERR_OPERATION_FAILED);
			return;
		}

		// Extract CliExitCode from exception
		CliExitCode status = CliExitCode.find(e);
		if (status == null) {
			handler.sendResponse(command.getReturnPort(), CliExitCode.ERR_OPERATION_FAILED);
		} else {
			handler.sendResponse(command.getReturnPort(), status);
		}
	}
}
