/*
 * Runnable that makes the given progress dialog visible; RunScriptAction posts it to the event
 * thread with invokeLater.
 */
package talberen;

/**
 * Shows a progress bar dialog
 */
class ShowDialogTask implements Runnable {

	final ProgressDialog2 dialog;
	final RunScriptAction action;

	ShowDialogTask(RunScriptAction runScriptAction, ProgressDialog2 dialog) {
		this.action = runScriptAction;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.setVisible(true);
	}
}
