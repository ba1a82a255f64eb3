package com.experitest.recorder;

import com.experitest.talberen.model.SessionOriginator;

import java.awt.image.BufferedImage;

/** A captured image about to become a scene of the project. */
public class SceneEntry {
	public BufferedImage image;
	public int width;
	public int height;
	public SessionOriginator originator = SessionOriginator.UNKNOWN;
	/** UI dump and properties handler that came with the capture, if any. */
	public Object uiDump;
	public Object propertiesHandler;
}
