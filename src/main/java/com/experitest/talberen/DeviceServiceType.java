package com.experitest.talberen;

/** Kinds of per-device objects the studio keeps: the video recorder UI and core, and the log window. */
public enum DeviceServiceType {
	VideoUi, VideoCore, LogView
}
