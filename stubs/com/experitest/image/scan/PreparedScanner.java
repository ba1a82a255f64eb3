/* Stand-in for the image-recognition engine: matching that skips the masked-out pixels (see README, "Stand-ins"). */
package com.experitest.image.scan;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import com.experitest.image.ImageHolder;
import com.experitest.image.ScanAlgorithm;

/** "Custom" scan: the holder's prepared (custom) image is a mask; its transparent pixels are ignored. */
public class PreparedScanner extends ScanAlgorithm {
	private static final PreparedScanner INSTANCE = new PreparedScanner();

	public static PreparedScanner getInstance() {
		return INSTANCE;
	}

	private PreparedScanner() {
		super("Custom");
	}

	@Override
	public List<Point> find(BufferedImage screen, Rectangle area, ImageHolder holder, int max) {
		return PixelMatcher.match(screen, area, holder.getImage(), holder.getCustomImage(), holder.getSimilarity(),
				ToleranceScanner.CHANNEL_TOLERANCE, max);
	}

	/** Builds the mask: pixels of the background colour (the corner pixel) become transparent. */
	public BufferedImage prepare(BufferedImage image) {
		if (image == null) {
			return null;
		}
		BufferedImage mask = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		int bg = image.getRGB(0, 0);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int c = image.getRGB(x, y);
				mask.setRGB(x, y, PixelMatcher.close(c, bg, ToleranceScanner.CHANNEL_TOLERANCE) ? 0 : (c | 0xFF000000));
			}
		}
		return mask;
	}
}
