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
		List<Integer> sizes = new ArrayList<Integer>(); // the stored size first, the others by their distance from it
		for (int p = Math.min(min, top); p <= Math.max(min, top); p += jump) {
			sizes.add(p);
		}
		if (Math.min(min, top) <= 100 && 100 <= Math.max(min, top) && !sizes.contains(100)) {
			sizes.add(100);
		}
		sizes.sort(java.util.Comparator.comparingInt(p -> Math.abs(p - 100)));
		List<Rectangle> places = new ArrayList<Rectangle>(); // one place is one find, whichever sizes match it
		for (int p : sizes) {
			BufferedImage t = p == 100 ? image : PixelMatcher.scale(image, p);
			for (Point hit : PixelMatcher.match(screen, area, t, null, holder.getSimilarity(), ToleranceScanner.CHANNEL_TOLERANCE, 0)) {
				Rectangle place = new Rectangle(hit.x, hit.y, t.getWidth(), t.getHeight());
				if (places.stream().noneMatch(place::intersects)) {
					places.add(place);
					// the element's frame (the stored image's size from the point) is centred on the match
					found.add(new Point(hit.x + (t.getWidth() - image.getWidth()) / 2, hit.y + (t.getHeight() - image.getHeight()) / 2));
					if (max > 0 && found.size() >= max) {
						return found;
					}
				}
			}
		}
		return found;
	}
}
