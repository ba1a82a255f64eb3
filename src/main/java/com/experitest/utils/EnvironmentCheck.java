package com.experitest.utils;

import java.awt.GraphicsEnvironment;

import org.apache.log4j.Logger;

import com.experitest.common.FileLocator;

/** Checks the machine before a standalone dialog starts: a display and a writable working folder. */
public final class EnvironmentCheck {
	private static final Logger log = Logger.getLogger(EnvironmentCheck.class);

	private EnvironmentCheck() {
	}

	public static void check() {
		if (GraphicsEnvironment.isHeadless()) {
			throw new IllegalStateException("A display is needed (set DISPLAY or run under xvfb-run)");
		}
		if (!FileLocator.getWorkingDir().canWrite()) {
			throw new IllegalStateException("The working folder " + FileLocator.getWorkingDir() + " is not writable");
		}
		log.info("Java " + System.getProperty("java.version") + " on " + System.getProperty("os.name") + ", working folder "
				+ FileLocator.getWorkingDir());
	}
}
