/*
 * Runs an Action off the event thread while its progress dialog is shown, then disposes the dialog
 * in done(), which SwingWorker calls on the event thread even if the action throws.
 */
package talberen.app.uiutils;

import talberen.ProgressDialog2;
import talberen.app.gui.swing.device.action.Action;

import javax.swing.SwingWorker;

final class DebugActionWorker extends SwingWorker<String, Object> {
	DebugActionWorker(ProgressDialog2 p, Action a) {
		progressDialog = p;
		action = a;
	}

	protected String runDebugAction() {
		progressDialog.setVisible(true);
		action.doAction();
		return null;
	}

	@Override
	protected void done() {
		progressDialog.dispose();
	}

	@Override
	protected String doInBackground() {
		return runDebugAction();
	}

	final ProgressDialog2 progressDialog;
	final Action action;
}
