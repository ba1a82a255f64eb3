package talberen;

class LogoutProgressTask implements Runnable {
	final ProgressDialog2 p;
	final LogoutActionListener	listener;

	LogoutProgressTask(final LogoutActionListener listener, final ProgressDialog2 p1) {
		this.listener = listener;
		p = p1;
	}

	@Override
	public void run() {
		p.setVisible(true);
	}
}
