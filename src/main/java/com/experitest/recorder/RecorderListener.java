package com.experitest.recorder;

/** A recording set-up view: gives the options of the recording the user is about to start. */
public interface RecorderListener {
	RecordData getRecordData();
}
