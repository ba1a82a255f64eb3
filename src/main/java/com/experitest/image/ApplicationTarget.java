package com.experitest.image;

import java.awt.Window;

/** Where a script's application runs (a device); its window can be brought to the front. */
public interface ApplicationTarget {
	/**
	 * Callers raise this window; the target chooses which window it is.
	 */
	Window getWindow();
}
