/*
 * Executes the console script off the event thread and fills the console's result and log areas
 * from the returned JSResult. On success the script is also added to history. A failure clears
 * both areas and stores a message that done shows in an error dialog once the progress dialog is
 * disposed.
 */
package talberen;

import com.experitest.image.agent.InternalException;
import com.experitest.utils.JSResult;

import javax.swing.SwingWorker;

class ScriptRunWorker extends SwingWorker<Void, Void> {

	private ProgressDialog2 dialog;
	/**
	 * Stays null unless the run throws; done reads it to decide whether to show an error.
	 */
	private String errorMessage = null;
	final RunScriptAction action;

	public ScriptRunWorker(RunScriptAction action, ProgressDialog2 dialog) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground() {
		try {
			action._log.debug("Running the script");

			final String script = this.action.owner.scriptTextArea.getText();
			final String jsResultStr = this.action.owner.context.runJavaScript(
					script, 10000L);
			// Set only once runJavaScript has returned without throwing.
			this.action.owner.connected = true;
			JSResult jsResult = JSResult.createJSResult(jsResultStr);

			String result = jsResult.getResult();
			// A script that returns nothing shows "Your script result is empty" instead of a blank
			// area.
			if (result.isEmpty())
				result = "Your script result is empty";

			// A failed run with a non-empty message replaces the result with "Error: " followed by
			// the message. If the message is empty, the result text stays.
			if (!jsResult.isSucceed()) {
				if (!"".equals(jsResult.getMessage()))
					result = "Error" + ": " + jsResult.getMessage();
			}

			this.action.owner.resultTextArea.setText(result);
			this.action.owner.history.add(script);
			this.action.owner.logTextArea
					.setText(jsResult.getConsoleLog());

		} catch (final Exception ex) {
			this.action.owner.resultTextArea.setText("");
			this.action.owner.logTextArea.setText("");

			if (!"".equals(ex.getMessage())) {
				// Only an InternalException's message is appended, and other exceptions give just
				// "Failed to run the script". If the message is exactly empty, no error dialog
				// appears.
				errorMessage  = "Failed to run the script"
						+ ((ex instanceof InternalException) ? ": "
								+ ex.getMessage() : "");
			}
			ScriptConsoleDialog.log.debug(ex.getMessage());
		}
		return null;
	}

	@Override
	protected void done() {
		// Hide the progress dialog
		dialog.dispose();
		super.done();
		// done runs on the event thread after doInBackground, so the error dialog appears after
		// the progress dialog is gone.
		if (null != errorMessage) {
			new DialogUtils().showError(errorMessage, "Script Run");
		}

	}
}
