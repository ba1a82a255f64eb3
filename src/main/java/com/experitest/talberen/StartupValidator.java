package com.experitest.talberen;

import com.experitest.common.FileLocator;

import java.io.File;

/** Checks, when the studio starts, that its working folder can be written and has some free space. */
public class StartupValidator {
	static final long MIN_FREE_BYTES = 50L * 1024 * 1024;
	private String errorMessage;

	public StartupValidator validate() {
		File dir = FileLocator.getWorkingDir();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			errorMessage = "Cannot create the working folder " + dir;
		} else if (!dir.canWrite()) {
			errorMessage = "The working folder " + dir + " is not writable";
		} else if (dir.getUsableSpace() < MIN_FREE_BYTES) {
			errorMessage = "Less than " + (MIN_FREE_BYTES >> 20) + " MB free in " + dir;
		} else {
			errorMessage = null;
		}
		return this;
	}

	/** The problem found by the last validation, or null. */
	public String getErrorMessage() {
		return errorMessage;
	}
}
