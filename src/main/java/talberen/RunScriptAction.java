/*
 * Runs the console's script in the background while an indeterminate progress dialog is shown. act
 * builds the dialog over the window holding the main view and queues ShowDialogTask to show it on
 * the event thread. It then starts a ScriptRunWorker, which disposes the dialog when it finishes.
 */
package talberen;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Action that runs the script of the console.
 */
class RunScriptAction extends BaseAction {
	private static final long serialVersionUID = 5428407458803138630L;
	final ScriptConsoleDialog owner;

	public RunScriptAction(ScriptConsoleDialog console) {
		super("Run", "RunScriptAction");
		this.owner = console;
		putValue(Action.SHORT_DESCRIPTION, getName());
		setEnabled(true);
	}

	@Override
	public void act(ActionEvent e) {
		try {
			ProgressDialog2 dialog = new ProgressDialog2(
					SwingUtilities.windowForComponent(ApplicationController
							.getInstance().getView()), true, false);
			dialog.setTitle("Running the script");
			dialog.setIndeterminate(true);
			// Queued with invokeLater, so the dialog is shown on the event thread after act has
			// already started the worker.
			SwingUtilities.invokeLater(new ShowDialogTask(this, dialog));
			new ScriptRunWorker(this, dialog).execute();
		} catch (final Exception ex) {
			// If setting up the run fails, both output areas are cleared and the error is only
			// logged at debug level.
			owner.resultTextArea.setText("");
			owner.logTextArea.setText("");
			ScriptConsoleDialog.log.debug(ex.getMessage());
		}
	}
}
