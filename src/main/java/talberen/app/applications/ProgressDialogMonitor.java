package talberen.app.applications;

import talberen.ProgressDialog2;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/** Closes a progress dialog when its background work ends; interrupts the work if the dialog is cancelled. */
class ProgressDialogMonitor extends Thread {

	private static final Logger log = Logger.getLogger(ProgressDialogMonitor.class);

	final ProgressDialog2 dialog;
	final Thread work;

	ProgressDialogMonitor(ProgressDialog2 dialog, Thread work) {
		super("Progress monitor of " + work.getName());
		setDaemon(true);
		this.dialog = dialog;
		this.work = work;
	}

	@Override
	public void run() {
		try {
			while (work.isAlive()) {
				work.join(200);
				if (dialog.isCancled() && work.isAlive()) {
					work.interrupt();
					break;
				}
			}
		} catch (InterruptedException e) {
			log.debug("Progress monitor interrupted", e);
		}
		SwingUtilities.invokeLater(dialog::dispose);
	}
}
