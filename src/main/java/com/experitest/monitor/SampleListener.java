package com.experitest.monitor;

/** Receives the samples of a device monitor. */
public interface SampleListener {
	void onNewSample(DeviceMonitorSample sample);
}
