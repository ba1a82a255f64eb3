package com.experitest.device.screen;

/** Receives the new screen of a device whenever it changes. */
public interface ScreenChangeListener {
	void screenChanged(ScreenData data);
}
