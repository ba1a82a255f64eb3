package talberen;

class LogoutProgressTask implements Runnable {
	final ProgressDialog p;
	final LogoutActionListener	listener;

	LogoutProgressTask(final LogoutActionListener listener, final ProgressDialog p1) {
		this.listener = listener;
		p = p1;
	}

	@Override
	public void run() {
		p.setVisible(true);
	}
}
