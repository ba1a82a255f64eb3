package com.experitest.common.log;

import org.apache.log4j.Logger;

/** Logs a message to the logger given (see VersionInfo.forClass). */
public final class Log {
	private Log() {
	}

	public static void error(String message, Logger logger) {
		logger.error(message);
	}
}
