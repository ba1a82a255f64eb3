package com.experitest.device;

/** The state of a device's screen recording, as its button shows it. */
public interface VideoRecorder {
	boolean isStopped();
}
