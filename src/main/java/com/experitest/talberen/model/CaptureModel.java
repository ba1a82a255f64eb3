package com.experitest.talberen.model;

/** Keeps the last screen captured from a device, which an element's image can be re-learnt from. */
public class CaptureModel {
	private static final CaptureModel instance = new CaptureModel();
	private volatile ScreenCapture currentCapture;

	public static CaptureModel getInstance() {
		return instance;
	}

	public ScreenCapture getCurrentCapture() {
		return currentCapture;
	}

	public void setCurrentCapture(ScreenCapture capture) {
		currentCapture = capture;
	}
}
