/* Stand-in for the image-recognition engine: matching with a colour tolerance (see README, "Stand-ins"). */
package com.experitest.image.scan;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import com.experitest.image.ImageHolder;
import com.experitest.image.ScanAlgorithm;

public class ToleranceScanner extends ScanAlgorithm {
	/** Colour difference per channel that still counts as the same pixel. */
	static final int CHANNEL_TOLERANCE = 24;
	private static final ToleranceScanner INSTANCE = new ToleranceScanner();

	public static ToleranceScanner getInstance() {
		return INSTANCE;
	}

	private ToleranceScanner() {
		super("Tolerance");
	}

	@Override
	public List<Point> find(BufferedImage screen, Rectangle area, ImageHolder holder, int max) {
		return PixelMatcher.match(screen, area, holder.getImage(), null, holder.getSimilarity(), CHANNEL_TOLERANCE, max);
	}
}
