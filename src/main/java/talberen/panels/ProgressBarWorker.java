/*
 * Base for panel tasks that run doAction on a SwingWorker background thread while a progress
 * dialog from the panel is open. When the task finishes, done refreshes the connection data and
 * the device model, then closes that dialog.
 */
package talberen.panels;

import talberen.ProgressDialog2;

import javax.swing.SwingWorker;

abstract class ProgressBarWorker extends SwingWorker<Void, Void> {
	public ProgressBarWorker(RemoteDevicesPanel panel, String message) {
		super();
		outer = panel;
		progressBar = panel.generateProgressBar(message);
	}

	@Override
	protected Void doInBackground() {
		doAction();
		return null;
	}
	
	protected abstract void doAction();

	@Override
	protected void done() {
		outer.updateCloudServerConnectionData();
		outer.refreshRemoteDevicesModel();
		RemoteDevicesPanel.endProgressBar(progressBar);
	}

	protected ProgressDialog2 progressBar;
	final RemoteDevicesPanel outer;
}
