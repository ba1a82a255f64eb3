package com.experitest.log;

import org.apache.log4j.Logger;

/** A named logger of the studio (log4j underneath). */
public final class Logger2 {
	private final Logger logger;

	private Logger2(Logger logger) {
		this.logger = logger;
	}

	public static Logger2 getLogger(Class<?> c) {
		return new Logger2(Logger.getLogger(c));
	}

	public void trace(String message) {
		logger.trace(message);
	}

	public void debug(String message) {
		logger.debug(message);
	}

	public void error(String message, Throwable t) {
		logger.error(message, t);
	}
}
