/*
 * Handles the run button. It reports the action, builds an indeterminate progress dialog over the
 * application frame, schedules the dialog to be shown, and starts a ScreenshotWorker that runs the
 * element tests off the event thread.
 */
package talberen.panels;

import talberen.app.controller.ApplicationController;
import talberen.ProgressDialog2;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import com.experitest.utils.Messages;

/**
 * Listener called when the run button is clicked
 */
class RunButtonListener implements ActionListener {

	RunButtonListener(DeviceSelectionDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		BaseAction.externalActionPerformed("runButton", this);

		// Launch progress dialog
		final ProgressDialog2 progressDlg = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, false);
		progressDlg.setIndeterminate(true);
		progressDlg.setTitle(Messages.getString("testElement.ProgressDialog.title"));

		// The dialog is shown later on the event queue, so this handler goes on to start the
		// worker; the worker's done() disposes the dialog.
		SwingUtilities.invokeLater(new ProgressDialogShower(this, progressDlg));

		// run the element tests in the background
		new ScreenshotWorker(this, progressDlg).execute();
	}

	final DeviceSelectionDialog dialog;
}
