package com.experitest.image;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/** One way of finding an element, checked against a screen image of a device. */
public abstract class Check {
	protected final ImageElement element;
	protected final BufferedImage screen;
	protected final Rectangle region;
	protected final int index;

	protected Check(ImageElement element, BufferedImage screen, Rectangle region, int index) {
		this.element = element;
		this.screen = screen;
		this.region = region;
		this.index = index;
	}

	public ImageElement getElement() {
		return element;
	}

	/** Runs the check and fills the result. */
	protected abstract void check(CheckResult result) throws Exception;
}
