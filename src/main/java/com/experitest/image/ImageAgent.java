package com.experitest.image;

import java.util.ArrayList;

/** The studio's local capture agent: lists what can be captured. */
public class ImageAgent {
	private static final ImageAgent INSTANCE = new ImageAgent();

	public static ImageAgent getInstance() {
		return INSTANCE;
	}

	/**
	 * Names of the capture sources (devices, windows, desktop).
	 * @param connectedOnly list only connected devices (the list is always of connected ones here)
	 */
	public ArrayList<String> getWindowTitles(boolean connectedOnly) {
		return new ArrayList<String>(CaptureSourceRegistry.getInstance().getNames());
	}
}
