package com.experitest.image;

import java.awt.image.BufferedImage;

/** A source of a device's current screen image (the screen window). */
public interface ScreenProvider {
	/**
	 * Returns the screen image current at the time of the call.
	 */
	BufferedImage getScreenImage();
}
