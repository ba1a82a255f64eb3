package com.experitest.utils;

/** Thread helpers. */
public final class ThreadUtils {
	private ThreadUtils() {
	}

	/** Sleeps; an interrupt ends the sleep early and keeps the thread's interrupted flag. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
