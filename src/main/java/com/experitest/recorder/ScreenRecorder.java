package com.experitest.recorder;

/** Where a device screen sends the inputs it records. */
public interface ScreenRecorder {
	void record(RecordEvent event);
}
