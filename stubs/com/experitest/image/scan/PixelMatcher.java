/* Stand-in for the image-recognition engine: a small pixel template matcher (see README, "Stand-ins"). */
package com.experitest.image.scan;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/** Slides a template over a screen area and keeps the places whose pixels match. */
final class PixelMatcher {
	private PixelMatcher() {
	}

	/**
	 * @param similarity percent of template pixels that must match (100 = all)
	 * @param channelTolerance largest difference allowed in each colour channel for a pixel to match
	 * @param mask optional image of the template size; its transparent pixels are not compared
	 */
	static List<Point> match(BufferedImage screen, Rectangle area, BufferedImage template, BufferedImage mask,
			int similarity, int channelTolerance, int max) {
		List<Point> found = new ArrayList<Point>();
		if (screen == null || template == null) {
			return found;
		}
		Rectangle r = area == null ? new Rectangle(0, 0, screen.getWidth(), screen.getHeight())
				: area.intersection(new Rectangle(0, 0, screen.getWidth(), screen.getHeight()));
		int tw = template.getWidth(), th = template.getHeight();
		if (tw == 0 || th == 0 || tw > r.width || th > r.height) {
			return found;
		}
		int[] t = template.getRGB(0, 0, tw, th, null, 0, tw);
		boolean[] use = new boolean[t.length];
		int used = 0;
		for (int i = 0; i < t.length; i++) {
			boolean m = mask == null || mask.getWidth() != tw || mask.getHeight() != th
					|| ((mask.getRGB(i % tw, i / tw) >>> 24) != 0);
			use[i] = m && (t[i] >>> 24) != 0;
			if (use[i]) {
				used++;
			}
		}
		if (used == 0) {
			return found;
		}
		int allowedMisses = (int) Math.floor(used * (100 - Math.max(0, Math.min(100, similarity))) / 100.0);
		int[] s = screen.getRGB(r.x, r.y, r.width, r.height, null, 0, r.width);
		// a place where the colour sums differ by more than the allowed misses and tolerance can add up to is skipped unread
		long[][] sums = used == t.length ? sums(s, r.width, r.height) : null;
		long[] tsum = new long[3];
		for (int c = 0; c < 3; c++) {
			for (int p : t) {
				tsum[c] += (p >> (16 - 8 * c)) & 0xFF;
			}
		}
		long bound = (long) channelTolerance * used + (255L - channelTolerance) * allowedMisses;
		for (int y = 0; y + th <= r.height; y++) {
			for (int x = 0; x + tw <= r.width; x++) {
				int misses = !mayMatch(sums, r.width, x, y, tw, th, tsum, bound) ? allowedMisses + 1
						: misses(s, r.width, x, y, t, use, tw, th, channelTolerance, allowedMisses);
				if (misses <= allowedMisses && !overlaps(found, r.x + x, r.y + y, tw, th)) {
					// the place is where the template fits best among the places overlapping the first that fits
					Point best = new Point(x, y);
					for (int by = y; by < Math.min(y + th, r.height - th + 1) && misses > 0; by++) {
						for (int bx = Math.max(0, x - tw + 1); bx < Math.min(x + tw, r.width - tw + 1); bx++) {
							int m = !mayMatch(sums, r.width, bx, by, tw, th, tsum, bound) ? misses
									: misses(s, r.width, bx, by, t, use, tw, th, channelTolerance, misses - 1);
							if (m < misses && !overlaps(found, r.x + bx, r.y + by, tw, th)) {
								misses = m;
								best.setLocation(bx, by);
							}
						}
					}
					x = best.x;
					found.add(new Point(r.x + x, r.y + best.y));
					if (max > 0 && found.size() >= max) {
						return found;
					}
					x += tw - 1; // do not report overlapping hits on the same row
				}
			}
		}
		return found;
	}

	/** Per colour channel, the sums of the pixels above and left of each point (one row and column more than the image). */
	private static long[][] sums(int[] px, int w, int h) {
		long[][] sums = new long[3][(w + 1) * (h + 1)];
		for (int c = 0; c < 3; c++) {
			for (int y = 0; y < h; y++) {
				long row = 0;
				for (int x = 0; x < w; x++) {
					row += (px[y * w + x] >> (16 - 8 * c)) & 0xFF;
					sums[c][(y + 1) * (w + 1) + x + 1] = sums[c][y * (w + 1) + x + 1] + row;
				}
			}
		}
		return sums;
	}

	/** False when, in some channel, the screen's sum under the template differs from the template's by more than bound. */
	private static boolean mayMatch(long[][] sums, int w, int x, int y, int tw, int th, long[] tsum, long bound) {
		if (sums == null) {
			return true;
		}
		for (int c = 0; c < 3; c++) {
			long[] a = sums[c];
			long sum = a[(y + th) * (w + 1) + x + tw] - a[y * (w + 1) + x + tw] - a[(y + th) * (w + 1) + x] + a[y * (w + 1) + x];
			if (Math.abs(sum - tsum[c]) > bound) {
				return false;
			}
		}
		return true;
	}

	/** The template pixels that do not match at (x, y) of the screen area, counted up to one more than limit. */
	private static int misses(int[] s, int width, int x, int y, int[] t, boolean[] use, int tw, int th, int channelTolerance, int limit) {
		int misses = 0;
		for (int j = 0; j < th && misses <= limit; j++) {
			int srow = (y + j) * width + x, trow = j * tw;
			for (int i = 0; i < tw; i++) {
				if (use[trow + i] && !close(s[srow + i], t[trow + i], channelTolerance) && ++misses > limit) {
					break;
				}
			}
		}
		return misses;
	}

	/** True if a template placed at (x, y) overlaps one found before (one element is reported once). */
	static boolean overlaps(List<Point> found, int x, int y, int tw, int th) {
		for (Point p : found) {
			if (Math.abs(p.x - x) < tw && Math.abs(p.y - y) < th) {
				return true;
			}
		}
		return false;
	}

	static boolean close(int a, int b, int tol) {
		return Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF)) <= tol && Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF)) <= tol
				&& Math.abs((a & 0xFF) - (b & 0xFF)) <= tol;
	}

	static BufferedImage scale(BufferedImage src, int percent) {
		int w = Math.max(1, src.getWidth() * percent / 100), h = Math.max(1, src.getHeight() * percent / 100);
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = out.createGraphics();
		g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, w, h, null);
		g.dispose();
		return out;
	}
}
