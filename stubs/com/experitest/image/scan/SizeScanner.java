/* Stand-in for the image-recognition engine: tolerance matching over a range of sizes (see README, "Stand-ins"). */
package com.experitest.image.scan;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.experitest.image.ImageHolder;
import com.experitest.image.ScanAlgorithm;

/** Tries the image from its min to its max size (percent), in steps of jump. */
public class SizeScanner extends ScanAlgorithm {
	private static final SizeScanner INSTANCE = new SizeScanner();

	public static SizeScanner getInstance() {
		return INSTANCE;
	}

	private SizeScanner() {
		super("Size");
	}

	@Override
	public List<Point> find(BufferedImage screen, Rectangle area, ImageHolder holder, int max) {
		BufferedImage image = holder.getImage();
		List<Point> found = new ArrayList<Point>();
		if (image == null) {
			return found;
		}
		int min = holder.getMin() > 0 ? holder.getMin() : 100, top = holder.getMax() > 0 ? holder.getMax() : 100;
		int jump = holder.getJump() > 0 ? holder.getJump() : 10;
		for (int p = Math.min(min, top); p <= Math.max(min, top); p += jump) {
			BufferedImage t = p == 100 ? image : PixelMatcher.scale(image, p);
			found.addAll(PixelMatcher.match(screen, area, t, null, holder.getSimilarity(), ToleranceScanner.CHANNEL_TOLERANCE,
					max > 0 ? max - found.size() : 0));
			if (max > 0 && found.size() >= max) {
				break;
			}
		}
		return found;
	}
}
