package com.experitest.device;

/** The studio's view of one open device; made per device by the {@link DeviceRegistry} handler. */
public interface DeviceScreen {
	ScreenFrame getScreen();

	/** Checks the licence and connects; true when the screen was already open and was only brought to front. */
	boolean openDevice();

	void initScreen() throws Throwable;

	void onOpened();

	void onClosed();

	void portUiInit();
}
