package com.experitest.utils;

/** Progress of a long task as its owner shows it (a dialog, a bar, a skin); it may ask the task to stop. */
public interface Progress {
	void setMinMaxBounds(int min, int max);

	void setProgressStat(int value);

	/** Sets the value and a message; returns whether the task was cancelled. */
	default boolean setProgressStat(int value, String message) {
		setProgressStat(value);
		return isCancled();
	}

	boolean isCancled();

	void dispose();
}
