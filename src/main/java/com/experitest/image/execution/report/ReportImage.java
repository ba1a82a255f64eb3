package com.experitest.image.execution.report;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/** An image of a report step, with the area of interest marked (may be null). */
public class ReportImage {
	private final BufferedImage image;
	private final Rectangle mark;

	public ReportImage(BufferedImage image, Rectangle mark) {
		this.image = image;
		this.mark = mark;
	}

	public BufferedImage getImage() {
		return image;
	}

	public Rectangle getMark() {
		return mark;
	}
}
