package com.experitest.image;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Image helpers of the studio: copy, crop, scale, rotate, colours, files. */
public final class ImageUtils {
	private ImageUtils() {
	}

	public static BufferedImage toBufferedImage(Image image, int type) {
		if (image == null) {
			return null;
		}
		if (image instanceof BufferedImage && ((BufferedImage) image).getType() == type) {
			return (BufferedImage) image;
		}
		int w = Math.max(1, image.getWidth(null)), h = Math.max(1, image.getHeight(null));
		BufferedImage out = new BufferedImage(w, h, type);
		Graphics2D g = out.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return out;
	}

	public static BufferedImage cloneImage(BufferedImage image) {
		if (image == null) {
			return null;
		}
		int type = image.getType() == BufferedImage.TYPE_CUSTOM || image.getColorModel() instanceof IndexColorModel
				? BufferedImage.TYPE_INT_ARGB : image.getType();
		BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), type);
		Graphics2D g = out.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return out;
	}

	/** A copy of the part of the image inside the rectangle (clipped to the image). */
	public static BufferedImage cropImage(BufferedImage image, Rectangle r) {
		Rectangle c = r.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		if (c.isEmpty()) {
			return null;
		}
		return cloneImage(image.getSubimage(c.x, c.y, c.width, c.height));
	}

	public static BufferedImage crop(BufferedImage image, Rectangle r) {
		return cropImage(image, r);
	}

	public static boolean isInside(BufferedImage image, Point p) {
		return image != null && p != null && p.x >= 0 && p.y >= 0 && p.x < image.getWidth() && p.y < image.getHeight();
	}

	public static Image resize(Image image, int width, int height, int type) {
		return resizeImage(image, width, height, type);
	}

	public static BufferedImage resize(BufferedImage image, int width, int height) {
		return scaleImage(image, width, height);
	}

	public static BufferedImage resizeImage(Image image, int width, int height, int type) {
		BufferedImage out = new BufferedImage(Math.max(1, width), Math.max(1, height), type);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, out.getWidth(), out.getHeight(), null);
		g.dispose();
		return out;
	}

	public static BufferedImage scaleImage(BufferedImage image, int width, int height) {
		return resizeImage(image, width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public static Image scaleImage(Image image, int width, int height) {
		return image.getScaledInstance(Math.max(1, width), Math.max(1, height), Image.SCALE_SMOOTH);
	}

	public static BufferedImage scale(BufferedImage image, double factor) {
		return scaleImage(image, (int) Math.round(image.getWidth() * factor), (int) Math.round(image.getHeight() * factor));
	}

	/** Scales down (keeping the aspect ratio) so the image fits in width x height. */
	public static BufferedImage scaleToFit(BufferedImage image, int width, int height) {
		double f = Math.min(1.0, Math.min(width / (double) image.getWidth(), height / (double) image.getHeight()));
		return f >= 1.0 ? image : scale(image, f);
	}

	/** The image drawn with the given opacity (0..1). */
	public static BufferedImage applyAlpha(Image image, double alpha) {
		int w = Math.max(1, image.getWidth(null)), h = Math.max(1, image.getHeight(null));
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) Math.max(0, Math.min(1, alpha))));
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return out;
	}

	/** The image turned clockwise by the rotation. */
	public static BufferedImage rotate(BufferedImage image, Rotation rotation) {
		int q = rotation.getDegrees() / 90;
		if (q == 0) {
			return image;
		}
		int w = image.getWidth(), h = image.getHeight();
		BufferedImage out = new BufferedImage(q % 2 == 0 ? w : h, q % 2 == 0 ? h : w, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = image.getRGB(x, y);
				switch (q) {
				case 1:
					out.setRGB(h - 1 - y, x, c);
					break;
				case 2:
					out.setRGB(w - 1 - x, h - 1 - y, c);
					break;
				default:
					out.setRGB(y, w - 1 - x, c);
				}
			}
		}
		return out;
	}

	/** The colours of the image, most frequent first (at most 32). */
	public static Color[] getColors(BufferedImage image) {
		if (image == null) {
			return new Color[0];
		}
		final Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int c = image.getRGB(x, y) & 0xFFFFFF;
				Integer n = counts.get(c);
				counts.put(c, n == null ? 1 : n + 1);
			}
		}
		List<Integer> colors = new ArrayList<Integer>(counts.keySet());
		Collections.sort(colors, (a, b) -> counts.get(b) - counts.get(a));
		Color[] out = new Color[Math.min(32, colors.size())];
		for (int i = 0; i < out.length; i++) {
			out[i] = new Color(colors.get(i));
		}
		return out;
	}

	/** Keeps the pixels close (per channel, within tolerance*8) to the colour at x,y; the rest become white. */
	public static BufferedImage filterImage(BufferedImage image, int x, int y, int tolerance) {
		if (image == null || !isInside(image, new Point(x, y))) {
			return image;
		}
		int ref = image.getRGB(x, y), tol = tolerance * 8;
		BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int j = 0; j < image.getHeight(); j++) {
			for (int i = 0; i < image.getWidth(); i++) {
				int c = image.getRGB(i, j);
				boolean keep = Math.abs(((c >> 16) & 0xFF) - ((ref >> 16) & 0xFF)) <= tol
						&& Math.abs(((c >> 8) & 0xFF) - ((ref >> 8) & 0xFF)) <= tol && Math.abs((c & 0xFF) - (ref & 0xFF)) <= tol;
				out.setRGB(i, j, keep ? 0x000000 : 0xFFFFFF);
			}
		}
		return out;
	}

	public static void writePng(BufferedImage image, File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		if (!ImageIO.write(image, "png", file)) {
			throw new IOException("No PNG writer for " + file);
		}
	}

	public static void saveImage(BufferedImage image, File file) throws IOException {
		writePng(image, file);
	}

	public static void _write(BufferedImage image, File file) throws IOException {
		writePng(image, file);
	}
}
