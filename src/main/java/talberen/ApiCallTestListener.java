/*
 * Starts a test run of the dialog's script. It builds an indeterminate progress dialog owned by
 * the application view's window and queues its display. It then hands the call to ApiCallWorker,
 * which disposes that dialog when it finishes.
 */
package talberen;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class ApiCallTestListener implements ActionListener {
	final ElementUiApiCallDialog	dialog;

	ApiCallTestListener(final ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("testButton", this);
		try {
			final ProgressDialog2 progressDialog = new ProgressDialog2(
					SwingUtilities.windowForComponent(ApplicationController
							.getInstance().getView()), true, false);
			progressDialog.setTitle("Running API Call");
			progressDialog.setIndeterminate(true);
			// Display is only queued here, so the worker on the next line is started before the
			// progress dialog appears.
			SwingUtilities.invokeLater(new ApiCallProgressTask(this,
					progressDialog));
			new ApiCallWorker(dialog, progressDialog).execute();
		} catch (final Exception e1) {
			// If setup throws, the result area is cleared and only the exception message is
			// logged, at debug level.
			dialog.resultTextArea.setText("");
			ElementUiApiCallDialog._log.debug(e1.getMessage());
		}
	}
}
