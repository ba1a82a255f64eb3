package com.experitest.image.deviceactions.commands;

import java.awt.Point;

/** A command that draws a hint (a double arrow) on the device screen window. */
public interface ScreenGraphicsCommand {
	/** Where the hint is drawn, in device screen coordinates. */
	Point getPoint();

	/**
	 * @param scale window height / device screen height
	 * @return {radius (Integer), vertical (Boolean)}, or null for no hint
	 */
	Object[] calculateScreenGraphics(double scale);
}
