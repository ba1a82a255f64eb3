/*
 * Deletes one future reservation of the panel's remote device off the event thread, identifying it
 * by the device and its ownership start and end. Failures are logged, and a
 * CloudServerRuntimeException also shows a dialog with a message shortened by
 * Controller.handleLongExceStr. done() then tells the table its data changed and calls
 * refreshBtnActionPerformed, which clears the list and reloads it from the server, so the table
 * shows the server's state whether or not the delete worked.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.image.agent.Controller;
import com.experitest.image.agent.cloudserver.CloudReservations;

import talberen.DialogUtils;

import javax.swing.SwingWorker;

class DeleteReservationWorker extends SwingWorker<Void, Void> {

	final CloudServerReservationInfo reservationInfo;
	final ReservationsPanel reservationsPanel;

	DeleteReservationWorker(ReservationsPanel reservationsPanel,CloudServerReservationInfo deleteReservationInfo) {
		super();
		this.reservationsPanel = reservationsPanel;
		this.reservationInfo = deleteReservationInfo;
	}

	@Override
	protected Void doInBackground() {
		try {
			ReservationsPanel.log.debug("Delete future reservation " + reservationInfo);
			CloudReservations.getInstance().deleteReservation(reservationsPanel.remoteDevice, reservationInfo.getOwnershipStart(), reservationInfo.getOwnershipEnd());
		} catch (CloudServerRuntimeException exc) {
 			new DialogUtils().showInfoDialog("Cannot delete future reservation.\n" + 
 				Controller.handleLongExceStr(exc.getMessage(), 120), "Delete Reservation");
 			ReservationsPanel.log.error("Failure. Cannot delete future reservation.", exc);
		}  catch (Exception e1) {
			ReservationsPanel.log.error("Failure. Cannot delete future reservation.", e1);
		}

		return null;
	}

	@Override
	public void done() {
		try {
			reservationsPanel.reservationsModel.fireTableDataChanged();
			reservationsPanel.refreshBtnActionPerformed();
		} catch (Exception e) {
			// Any failure from the refresh is logged here instead of escaping done().
			ReservationsPanel.log.warn(e);
		}
	}
}
