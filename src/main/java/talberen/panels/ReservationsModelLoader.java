/*
 * Fetches the remote device's reservations on a background thread and stores them as a fresh
 * ArrayList copy; on the event thread, done() then fires the table change and clears the
 * refreshing flag. If the fetch throws, the error is only logged at debug level and the previous
 * list, null after a refresh, is kept, so done() changes nothing.
 */
package talberen.panels;

import com.experitest.image.agent.cloudserver.CloudReservations;

import java.util.ArrayList;

import javax.swing.SwingWorker;

class ReservationsModelLoader extends SwingWorker<Void, Void> {

	final ReservationsPanel reservationsPanel;

	ReservationsModelLoader(ReservationsPanel reservationsPanel) {
		super();
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public Void doInBackground() {
	    try {
	    	reservationsPanel.lstReservations = new ArrayList<>(CloudReservations.getInstance().getReservations(reservationsPanel.remoteDevice));
	    } catch (Exception e) {
	    	ReservationsPanel.log.debug("Cannot get device reservations from cloud server", e);
	    }
		return null;
	}

	@Override
	public void done() {
		if (reservationsPanel.lstReservations != null) {
			reservationsPanel.reservationsModel.fireTableDataChanged();
			reservationsPanel.updateStatus();
		    reservationsPanel.refreshing.set(false);
		    ReservationsPanel.log.debug("Updating remote reservations model done");
		    
		}
	}
}
