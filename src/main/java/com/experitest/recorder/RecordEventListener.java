package com.experitest.recorder;

/** Told of each input recorded on a device screen. */
public interface RecordEventListener {
	void recordEvent(RecordEvent event);
}
