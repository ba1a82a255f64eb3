/*
 * Shows the modal save dialog when run. SaveScriptAction runs it on the event thread through
 * invokeAndWait and reads the dialog's result afterwards.
 */
package talberen.scriptbuilder;

import talberen.actions.SaveTestDialog;

class ShowSaveDialogTask implements Runnable {
	final SaveTestDialog dialog;
	final SaveScriptAction owner;

	ShowSaveDialogTask(SaveScriptAction saveScriptAction,
			SaveTestDialog saveTestDialog) {
		owner = saveScriptAction;
		dialog = saveTestDialog;
	}

	public void run() {
		dialog.setVisible(true);
	}
}
