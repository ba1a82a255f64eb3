package com.experitest.device.screen;

/** Whether the screen machinery is set up (it is reset when the last screen window closes). */
public enum ScreenInitState {
	INSTANCE;

	private volatile boolean screenInit;

	public boolean isScreenInit() {
		return screenInit;
	}

	public void setScreenInit(boolean screenInit) {
		this.screenInit = screenInit;
	}
}
