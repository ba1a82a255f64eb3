package com.experitest.image;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/** A window on this computer (or the whole desktop, when no window is given), captured from the screen. */
public class WindowCaptureSource implements CaptureSource {
	private final String name;
	private final Component window;

	public WindowCaptureSource(String name, Component window) {
		this.name = name;
		this.window = window;
	}

	public String getName() {
		return name;
	}

	/** The pixels of the window (or desktop) as they are on the screen now. */
	public BufferedImage capture() throws AWTException {
		if (GraphicsEnvironment.isHeadless()) {
			throw new AWTException("No screen to capture in a headless run");
		}
		Rectangle r;
		if (window == null) {
			r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		} else {
			Point p = window.getLocationOnScreen();
			r = new Rectangle(p.x, p.y, window.getWidth(), window.getHeight());
		}
		return new Robot().createScreenCapture(r);
	}

	@Override
	public String toString() {
		return name;
	}
}
