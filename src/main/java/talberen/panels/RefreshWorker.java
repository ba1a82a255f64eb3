/*
 * Starts the reservation reload from a background thread and closes the progress dialog when done.
 * Because refreshReservationsModel only launches a ReservationsModelLoader and returns, the dialog
 * can close before the data arrives.
 */
package talberen.panels;

import com.experitest.talberen.ServerSession;

import talberen.ProgressDialog2;

import javax.swing.SwingWorker;

class RefreshWorker extends SwingWorker<Void, Void> {
	
	private ProgressDialog2 dialog;
	final ReservationsPanel reservationsPanel;

	public RefreshWorker(ReservationsPanel reservationsPanel, ServerSession session, ProgressDialog2 dialog) {
		super();
		this.reservationsPanel = reservationsPanel;
		this.dialog = dialog;
	}
	
	@Override
	protected Void doInBackground() {
		reservationsPanel.refreshReservationsModel();
		return null;
	}

	@Override
	protected void done() {
		dialog.dispose();
		super.done();
	}
}
