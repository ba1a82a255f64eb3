package com.experitest.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Lets a launcher wait until the application it started has come up. */
public class StartupLatch {
	/**
	 * A count of one means the first release() opens it for good, and later calls do nothing.
	 */
	private final CountDownLatch latch = new CountDownLatch(1);

	/** Waits up to millis; returns whether the application came up. */
	public boolean await(long millis) throws InterruptedException {
		// Returns true at once if release() came before the wait, and false when millis passes
		// first.
		return latch.await(millis, TimeUnit.MILLISECONDS);
	}

	public void release() {
		latch.countDown();
	}
}
