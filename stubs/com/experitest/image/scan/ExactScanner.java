/* Stand-in for the image-recognition engine: exact pixel matching (see README, "Stand-ins"). */
package com.experitest.image.scan;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import com.experitest.image.ImageHolder;
import com.experitest.image.ScanAlgorithm;

public class ExactScanner extends ScanAlgorithm {
	private static final ExactScanner INSTANCE = new ExactScanner();

	public static ExactScanner getInstance() {
		return INSTANCE;
	}

	private ExactScanner() {
		super("Exact");
	}

	@Override
	public List<Point> find(BufferedImage screen, Rectangle area, ImageHolder holder, int max) {
		return PixelMatcher.match(screen, area, holder.getImage(), null, 100, 0, max);
	}
}
