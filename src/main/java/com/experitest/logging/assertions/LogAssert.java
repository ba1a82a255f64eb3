package com.experitest.logging.assertions;

import org.apache.log4j.Logger;

/** A broken expectation in the code: logged as an error with the stack of the caller, the program goes on. */
public final class LogAssert {
	private LogAssert() {
	}

	public static void report(String message, Logger logger) {
		logger.error("Assertion failed: " + message, new IllegalStateException(message));
	}
}
