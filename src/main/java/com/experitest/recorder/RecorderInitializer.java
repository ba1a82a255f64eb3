package com.experitest.recorder;

/** Readies the recorder when the studio starts. */
public final class RecorderInitializer {
	private RecorderInitializer() {
	}

	public static void initialize() {
		Recorder.getInstance().reset();
	}
}
