/*
 * Stand-in for the OCR engine (see README, "Stand-ins"). There is no OCR engine here: this stand-in reads no
 * letters. It looks at the area (after the colour filter, if one is given) and tells a blank area (empty text)
 * from an area with ink, which it cannot read (null, logged).
 */
package com.experitest.image.ocr;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.apache.log4j.Logger;

public class OcrHelper {
	private static final Logger log = Logger.getLogger(OcrHelper.class);
	private static OcrHelper instance;

	public static synchronized OcrHelper getInstance() {
		if (instance == null) {
			instance = new OcrHelper();
		}
		return instance;
	}

	/**
	 * @return "" for a blank area, null when the area has ink (no engine to read it)
	 */
	public String recognize(BufferedImage image, Rectangle bounds, int index, boolean singleLine, boolean numbers,
			String trainPath, String colorHex, int colorIndex, String expected, String language) {
		if (image == null) {
			return null;
		}
		Rectangle r = bounds == null ? new Rectangle(0, 0, image.getWidth(), image.getHeight())
				: bounds.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		if (r.isEmpty()) {
			return "";
		}
		int ink = countInk(image, r, colorHex);
		if (ink == 0) {
			return "";
		}
		log.warn("No OCR engine: cannot read the " + ink + " ink pixels in " + r.width + "x" + r.height + " area (language "
				+ language + (expected != null ? ", expected \"" + expected + "\"" : "") + ")");
		return null;
	}

	public String recognizeText(BufferedImage image, Rectangle bounds, int index, boolean singleLine, boolean numbers,
			String trainPath, String colorHex, int colorIndex, String expected, String language) {
		return recognize(image, bounds, index, singleLine, numbers, trainPath, colorHex, colorIndex, expected, language);
	}

	/** Like {@link #recognize}, but never null: an unreadable area gives an empty text. */
	public String extractText(BufferedImage image, Rectangle bounds, int index, boolean singleLine, boolean numbers,
			String trainPath, String colorHex, int colorIndex, String expected, String language) {
		String s = recognize(image, bounds, index, singleLine, numbers, trainPath, colorHex, colorIndex, expected, language);
		return s == null ? "" : s;
	}

	/** Pixels that differ from the area's background (its most common colour), or that match the text colour if given. */
	private static int countInk(BufferedImage image, Rectangle r, String colorHex) {
		int[] px = image.getRGB(r.x, r.y, r.width, r.height, null, 0, r.width);
		Integer textColor = null;
		if (colorHex != null && !colorHex.isEmpty()) {
			try {
				textColor = Integer.decode(colorHex) & 0xFFFFFF;
			} catch (NumberFormatException e) {
				log.warn("Bad text colour " + colorHex);
			}
		}
		java.util.Map<Integer, Integer> counts = new java.util.HashMap<Integer, Integer>();
		for (int p : px) {
			counts.merge(p & 0xFFFFFF, 1, Integer::sum);
		}
		int bg = 0, best = -1;
		for (java.util.Map.Entry<Integer, Integer> e : counts.entrySet()) {
			if (e.getValue() > best) {
				best = e.getValue();
				bg = e.getKey();
			}
		}
		int ink = 0;
		for (int p : px) {
			int c = p & 0xFFFFFF;
			if (textColor != null ? c == textColor : c != bg) {
				ink++;
			}
		}
		return ink;
	}
}
