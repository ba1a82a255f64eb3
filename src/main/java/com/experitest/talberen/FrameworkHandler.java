package com.experitest.talberen;

import java.awt.GraphicsEnvironment;

/** Checks the runtime the studio needs: Java 17 or later and a display. */
public class FrameworkHandler {
	static final int MIN_JAVA = 17;
	private String errorMessage;

	public FrameworkHandler check() {
		int version = Runtime.version().feature();
		if (version < MIN_JAVA) {
			errorMessage = "Java " + MIN_JAVA + " or later is required (found " + version + ")";
		} else if (GraphicsEnvironment.isHeadless()) {
			errorMessage = "No display is available for the studio window";
		} else {
			errorMessage = null;
		}
		return this;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
