/*
 * Runnable that the OK button handler queues on the Swing event thread to show its progress
 * dialog; run uses only the dialog.
 */
package talberen;

class CloudOkProgressTask implements Runnable {
	final ProgressDialog2 progressDialog;
	final CloudOkActionListener	listener;

	CloudOkProgressTask(final CloudOkActionListener listener, final ProgressDialog2 progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		progressDialog.setVisible(true);
	}
}
