package com.experitest.image;

/** Told when an element check starts and ends. */
public interface RunListener {
	void startRunning(Check check);

	void finished(Check check, CheckResult result);
}
