/*
 * Shows the analysis progress dialog on its own thread, because showing a modal dialog blocks
 * until the dialog is hidden.
 */
package talberen.scriptbuilder;

import talberen.ProgressDialog2;

class RecordProgressThread extends Thread {
	final ProgressDialog2 dialog;
	final RecordAction owner;

	RecordProgressThread(RecordAction instance, String name,
			ProgressDialog2 d) {
		super(name);
		owner = instance;
		dialog = d;
	}

	public void run() {
		dialog.setVisible(true);
	}
}
