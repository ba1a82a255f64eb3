package com.experitest.talberen;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the on-screen element around a point of a scene: the background is the commonest colour around the
 * search area, and the element is the connected region of other colours, bounded by a maximum size.
 */
public class ElementFinder {
	static final int TOLERANCE = 24;
	private final BufferedImage image;
	private final Rectangle area;
	private final int minWidth, minHeight, maxWidth, maxHeight;
	private Rectangle foundRect;

	public ElementFinder(BufferedImage image, Rectangle area, int minWidth, int minHeight, int maxWidth, int maxHeight) {
		this.image = image;
		this.area = area.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public ElementFinder(BufferedImage image, Rectangle area) {
		this(image, area, 1, 1, image.getWidth(), image.getHeight());
	}

	public Rectangle getFoundRect() {
		return foundRect;
	}

	private static boolean differs(int a, int b) {
		int dr = Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff));
		int dg = Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff));
		int db = Math.abs((a & 0xff) - (b & 0xff));
		return dr + dg + db > TOLERANCE;
	}

	/** The commonest colour on the border of the rectangle. */
	private int background(Rectangle r) {
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		for (int x = r.x; x < r.x + r.width; x++) {
			count(counts, x, r.y);
			count(counts, x, r.y + r.height - 1);
		}
		for (int y = r.y; y < r.y + r.height; y++) {
			count(counts, r.x, y);
			count(counts, r.x + r.width - 1, y);
		}
		int best = 0, bestCount = -1;
		for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
			if (e.getValue() > bestCount) {
				best = e.getKey();
				bestCount = e.getValue();
			}
		}
		return best;
	}

	private void count(Map<Integer, Integer> counts, int x, int y) {
		if (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight()) {
			int c = image.getRGB(x, y) & 0xffffff;
			Integer n = counts.get(c);
			counts.put(c, n == null ? 1 : n + 1);
		}
	}

	/** Grows the element from the non-background pixels of the search area; true when one of a fitting size is found. */
	public boolean start() {
		if (area.isEmpty()) {
			return false;
		}
		int bg = background(area);
		int cx = area.x + area.width / 2, cy = area.y + area.height / 2;
		Rectangle limit = new Rectangle(cx - maxWidth / 2, cy - maxHeight / 2, maxWidth, maxHeight)
				.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		boolean[] seen = new boolean[limit.width * limit.height];
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		for (int y = area.y; y < area.y + area.height; y++) {
			for (int x = area.x; x < area.x + area.width; x++) {
				if (limit.contains(x, y) && differs(image.getRGB(x, y) & 0xffffff, bg)) {
					seen[(y - limit.y) * limit.width + (x - limit.x)] = true;
					queue.add(new int[] { x, y });
				}
			}
		}
		if (queue.isEmpty()) {
			return false;
		}
		int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
		while (!queue.isEmpty()) {
			int[] p = queue.poll();
			x0 = Math.min(x0, p[0]);
			y0 = Math.min(y0, p[1]);
			x1 = Math.max(x1, p[0]);
			y1 = Math.max(y1, p[1]);
			for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
				int nx = p[0] + d[0], ny = p[1] + d[1];
				if (!limit.contains(nx, ny)) {
					continue;
				}
				int i = (ny - limit.y) * limit.width + (nx - limit.x);
				if (!seen[i] && differs(image.getRGB(nx, ny) & 0xffffff, bg)) {
					seen[i] = true;
					queue.add(new int[] { nx, ny });
				}
			}
		}
		Rectangle r = new Rectangle(x0, y0, x1 - x0 + 1, y1 - y0 + 1);
		if (r.width < minWidth || r.height < minHeight) {
			return false;
		}
		foundRect = r;
		return true;
	}

	/**
	 * Shrinks the area to the pixels that differ from its border colour.
	 * @param keepIfEmpty keep the area as it is when it holds nothing but background
	 */
	public boolean refine(boolean keepIfEmpty) {
		if (area.isEmpty()) {
			return false;
		}
		int bg = background(area);
		int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
		for (int y = area.y; y < area.y + area.height; y++) {
			for (int x = area.x; x < area.x + area.width; x++) {
				if (differs(image.getRGB(x, y) & 0xffffff, bg)) {
					x0 = Math.min(x0, x);
					y0 = Math.min(y0, y);
					x1 = Math.max(x1, x);
					y1 = Math.max(y1, y);
				}
			}
		}
		if (x1 < 0) {
			if (keepIfEmpty) {
				foundRect = new Rectangle(area);
				return true;
			}
			return false;
		}
		foundRect = new Rectangle(x0, y0, x1 - x0 + 1, y1 - y0 + 1);
		return true;
	}
}
