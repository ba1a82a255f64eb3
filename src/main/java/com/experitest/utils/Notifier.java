package com.experitest.utils;

/** Short notices: a toast in the GUI, the log otherwise. */
public final class Notifier {
	private static final Notifier instance = new Notifier();

	public static Notifier getInstance() {
		return instance;
	}

	public void showInfo(String message) {
		DialogHandler h = DialogRegistry.getHandler();
		if (h != null) {
			h.showShortToast(message);
		} else {
			org.apache.log4j.Logger.getLogger(Notifier.class).info(message);
		}
	}
}
