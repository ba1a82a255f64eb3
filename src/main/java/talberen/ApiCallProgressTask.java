package talberen;

class ApiCallProgressTask implements Runnable {
	final ProgressDialog progress;
	final ApiCallTestListener	listener;

	ApiCallProgressTask(final ApiCallTestListener listener, final ProgressDialog progress1) {
		this.listener = listener;
		progress = progress1;
	}

	@Override
	public void run() {
		progress.setVisible(true);
	}
}
