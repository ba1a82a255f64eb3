package com.experitest.recorder;

/** A device screen window whose inputs can be recorded. */
public interface RecordingScreen {
	ScreenEventListener getScreenListener();

	void launch(boolean recordEvents, boolean recordVideo);

	void publishEvent(RecordEvent event);

	void setRecordEventListener(RecordEventListener... listeners);

	void setScreenRecorder(ScreenRecorder recorder);
}
