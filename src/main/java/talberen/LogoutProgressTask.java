/*
 * Runnable that the Logout handler queues on the Swing event thread to show its progress dialog;
 * run ignores the listener.
 */
package talberen;

class LogoutProgressTask implements Runnable {
	final ProgressDialog2 progressDialog;
	final LogoutActionListener	listener;

	LogoutProgressTask(final LogoutActionListener listener, final ProgressDialog2 progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		progressDialog.setVisible(true);
	}
}
