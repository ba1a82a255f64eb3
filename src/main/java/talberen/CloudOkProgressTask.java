package talberen;

class CloudOkProgressTask implements Runnable {
	final ProgressDialog2 p;
	final CloudOkActionListener	listener;

	CloudOkProgressTask(final CloudOkActionListener listener, final ProgressDialog2 p1) {
		this.listener = listener;
		p = p1;
	}

	@Override
	public void run() {
		p.setVisible(true);
	}
}
