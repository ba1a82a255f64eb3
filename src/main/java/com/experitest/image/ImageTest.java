package com.experitest.image;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import com.experitest.device.ConnectedDevice;

/** Looks for the element's images in the device screen with each image's scan algorithm. */
public class ImageTest extends ElementTest implements ImageCheck {
	/**
	 * Only element, screen, region, index and results are used; the other arguments are ignored.
	 */
	public ImageTest(ConnectedDevice device, ImageElement element, BufferedImage screen, Rectangle region, int index,
			boolean all, TestResults results, boolean report, Object reporter) {
		super(element, screen, region, index, results);
	}

	@Override
	protected void check(CheckResult r) {
		int count = 0;
		for (ImageHolder h : element.getHolders()) {
			if (h.getImage() != null) {
				// Places of all the element's images count together. The index is zero-based, so
				// success needs index + 1 places.
				count += h.getScanAlgorithm().find(screen, region, h, 0).size();
			}
		}
		r.imageCount = count;
		r.imageSucceeded = count > index;
	}
}
