/*
 * Makes the progress dialog visible when run; the panel queues it with SwingUtilities.invokeLater
 * so the call happens on the event thread.
 */
package talberen.panels;

import talberen.ProgressDialog2;

class ShowDialogRunnable implements Runnable {

	final ProgressDialog2 dialog;
	final ReservationsPanel reservationsPanel;

	ShowDialogRunnable(ReservationsPanel reservationsPanel, ProgressDialog2 dialog) {
		this.reservationsPanel = reservationsPanel;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.setVisible(true);
	}
}
