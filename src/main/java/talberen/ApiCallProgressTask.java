/*
 * Makes the progress dialog visible when run; ApiCallTestListener queues it on the event thread
 * with invokeLater.
 */
package talberen;

class ApiCallProgressTask implements Runnable {
	final ProgressDialog2 progress;
	final ApiCallTestListener	listener;

	ApiCallProgressTask(final ApiCallTestListener listener, final ProgressDialog2 progress1) {
		this.listener = listener;
		progress = progress1;
	}

	@Override
	public void run() {
		progress.setVisible(true);
	}
}
