package com.experitest.image;

/** How long a toast message stays on screen. */
public interface DisplayDuration {
	/** Milliseconds. */
	int getLength();
}
