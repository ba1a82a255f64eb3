/*
 * OCR (see README, "Stand-ins"): an adapter that hands the reading on to Tesseract through tess4j (Debian's
 * tesseract-ocr and tesseract-ocr-eng). Tesseract reads the area's ink, black on white: the pixels of the text colour
 * when the colour filter gives one, else those that differ from the area's background, without the ink that touches
 * the area's edge. A blank area gives empty text; an area it cannot read (no Tesseract, or no data for the language)
 * gives null, logged.
 */
package com.experitest.image.ocr;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.experitest.image.agent.Language;

import net.sourceforge.tess4j.ITessAPI.TessPageIteratorLevel;
import net.sourceforge.tess4j.ITessAPI.TessPageSegMode;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

public class OcrHelper {
	private static final Logger log = Logger.getLogger(OcrHelper.class);
	/** Where Debian's tesseract-ocr-* packages put the language data (one folder a Tesseract version). */
	private static final File DEBIAN_DATA = new File("/usr/share/tesseract-ocr");
	/** How far (per channel) a pixel may be from a colour and still have it: the text colour, or the background. */
	private static final int COLOR_TOLERANCE = 48;
	/** The white border put around the area for Tesseract. */
	private static final int BORDER = 10;
	/** How much the ink is enlarged for Tesseract, which reads small capitals better so (GO, not Go). */
	private static final int SCALE = 2;
	/** The least width (px) of a fill's square of its own colour: a thinner region is a stroke of the text. */
	private static final int MIN_FILL = 6;
	/** How far (px) outside a fill its rim reaches: the smoothed edge between the fill and what surrounds it. */
	private static final int RIM = 2;
	private static OcrHelper instance;

	public static synchronized OcrHelper getInstance() {
		if (instance == null) {
			instance = new OcrHelper();
		}
		return instance;
	}

	/**
	 * @return the text Tesseract reads in the area, "" for a blank area, null when it cannot be read
	 */
	public String recognize(BufferedImage image, Rectangle bounds, int index, boolean singleLine, boolean numbers,
			String trainPath, String colorHex, int colorIndex, String expected, String language) {
		if (image == null) {
			return null;
		}
		Rectangle r = area(image, bounds);
		Integer textColor = null;
		if (colorHex != null && !colorHex.isEmpty()) {
			try {
				textColor = Integer.decode(colorHex) & 0xFFFFFF;
			} catch (NumberFormatException e) {
				log.warn("Bad text colour " + colorHex);
			}
		}
		BufferedImage ink = r.isEmpty() ? null : ink(image.getSubimage(r.x, r.y, r.width, r.height), textColor);
		if (ink == null) {
			return "";
		}
		Tesseract tesseract = tesseract(r, trainPath, language);
		if (tesseract == null) {
			return null;
		}
		if (singleLine) {
			tesseract.setPageSegMode(TessPageSegMode.PSM_SINGLE_LINE);
		}
		if (numbers) {
			tesseract.setVariable("tessedit_char_whitelist", "0123456789");
		}
		try {
			return tesseract.doOCR(ink).trim();
		} catch (Throwable e) {
			log.warn("Tesseract cannot read the " + r.width + "x" + r.height + " area (language " + language
					+ (expected != null ? ", expected \"" + expected + "\"" : "") + ")", e);
			return null;
		}
	}

	/**
	 * @return the places where Tesseract reads the text in the area: its words, compared exactly, one after the other
	 *         on one line; null when the area cannot be read
	 */
	public List<Rectangle> findText(BufferedImage image, Rectangle bounds, String text, String trainPath, String language) {
		Rectangle r = area(image, bounds);
		List<Rectangle> places = new ArrayList<Rectangle>();
		BufferedImage ink = r.isEmpty() ? null : ink(image.getSubimage(r.x, r.y, r.width, r.height), null);
		if (ink == null) {
			return places;
		}
		Tesseract tesseract = tesseract(r, trainPath, language);
		if (tesseract == null) {
			return null;
		}
		List<Word> words = tesseract.getWords(ink, TessPageIteratorLevel.RIL_WORD);
		String[] wanted = text.trim().split("\\s+");
		for (int i = 0; i + wanted.length <= words.size(); i++) {
			Rectangle place = words.get(i).getBoundingBox();
			boolean found = words.get(i).getText().trim().equals(wanted[0]);
			for (int k = 1; found && k < wanted.length; k++) {
				Rectangle previous = words.get(i + k - 1).getBoundingBox(), box = words.get(i + k).getBoundingBox();
				found = words.get(i + k).getText().trim().equals(wanted[k]) && box.x >= previous.x + previous.width
						&& box.y < previous.y + previous.height && previous.y < box.y + box.height;
				place = place.union(box);
			}
			if (found) {
				places.add(new Rectangle(r.x + place.x / SCALE - BORDER, r.y + place.y / SCALE - BORDER, place.width / SCALE, place.height / SCALE));
			}
		}
		return places;
	}

	/** The part of the image in the bounds (the whole image when none). */
	private static Rectangle area(BufferedImage image, Rectangle bounds) {
		Rectangle all = new Rectangle(0, 0, image.getWidth(), image.getHeight());
		return bounds == null ? all : bounds.intersection(all);
	}

	/** Tesseract in the language, with its data from trainPath (or Debian's folder); null, logged, when it has none. */
	private static Tesseract tesseract(Rectangle r, String trainPath, String language) {
		String code = tesseractLanguage(language);
		File data = trainPath != null && !trainPath.trim().isEmpty() ? new File(trainPath) : debianData();
		if (data == null || !new File(data, code + ".traineddata").isFile()) {
			log.warn("Cannot read the " + r.width + "x" + r.height + " area: no Tesseract data for the language " + code + " ("
					+ language + ") in " + (data == null ? DEBIAN_DATA + "/*/tessdata" : data));
			return null;
		}
		Tesseract tesseract = new Tesseract();
		tesseract.setDatapath(data.getAbsolutePath());
		tesseract.setLanguage(code);
		return tesseract;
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

	/** Tesseract's code for a {@link Language} constant's name (LANG_FRA) or code (fr); English when none is set. */
	static String tesseractLanguage(String language) {
		if (language != null) {
			for (Language l : Language.values()) {
				if (l.getCode().equals(language)) {
					language = l.name();
				}
			}
			if (language.startsWith("LANG_")) {
				return language.substring(5).toLowerCase();
			}
		}
		return "eng";
	}

	private static File debianData() {
		File[] versions = DEBIAN_DATA.listFiles();
		if (versions != null) {
			java.util.Arrays.sort(versions);
			for (int i = versions.length - 1; i >= 0; i--) {
				if (new File(versions[i], "tessdata").isDirectory()) {
					return new File(versions[i], "tessdata");
				}
			}
		}
		return null;
	}

	/**
	 * The area as black ink on white, with a white border: the pixels of the text colour when one is given, else those
	 * that differ from their background. The area's background is its most common colour; a region of one colour
	 * that is thicker than what it encloses (a button's fill) is the background of itself and of what lies inside it,
	 * and its rim (the smoothed edge between it and what surrounds it) is not ink.
	 * Ink that touches the area's edge (the frame of a button around the text, a cut letter) is left out. Enlarged by
	 * SCALE; null when no ink is left (a blank area).
	 */
	private static BufferedImage ink(BufferedImage area, Integer textColor) {
		int w = area.getWidth(), h = area.getHeight();
		int[] px = area.getRGB(0, 0, w, h, null, 0, w);
		int[] background = null;
		if (textColor == null) {
			java.util.Map<Integer, Integer> counts = new java.util.HashMap<Integer, Integer>();
			int best = -1, common = 0;
			for (int p : px) {
				int n = counts.merge(p & 0xFFFFFF, 1, Integer::sum);
				if (n > best) {
					best = n;
					common = p & 0xFFFFFF;
				}
			}
			background = new int[w * h];
			java.util.Arrays.fill(background, common);
			fills(px, w, h, background);
		}
		boolean[] ink = new boolean[w * h];
		for (int i = 0; i < px.length; i++) {
			ink[i] = textColor != null ? close(px[i], textColor) : !close(px[i], background[i]);
		}
		java.util.ArrayDeque<Integer> edge = new java.util.ArrayDeque<Integer>();
		for (int x = 0; x < w; x++) {
			edge.add(x);
			edge.add((h - 1) * w + x);
		}
		for (int y = 0; y < h; y++) {
			edge.add(y * w);
			edge.add(y * w + w - 1);
		}
		while (!edge.isEmpty()) {
			int i = edge.poll();
			if (ink[i]) {
				ink[i] = false;
				int x = i % w;
				if (x > 0) edge.add(i - 1);
				if (x < w - 1) edge.add(i + 1);
				if (i >= w) edge.add(i - w);
				if (i < (h - 1) * w) edge.add(i + w);
			}
		}
		BufferedImage out = new BufferedImage(w + 2 * BORDER, h + 2 * BORDER, BufferedImage.TYPE_INT_RGB);
		int[] white = new int[out.getWidth() * out.getHeight()];
		java.util.Arrays.fill(white, 0xFFFFFF);
		out.setRGB(0, 0, out.getWidth(), out.getHeight(), white, 0, out.getWidth());
		boolean any = false;
		for (int i = 0; i < ink.length; i++) {
			if (ink[i]) {
				out.setRGB(BORDER + i % w, BORDER + i / w, 0);
				any = true;
			}
		}
		if (!any) {
			return null;
		}
		BufferedImage scaled = new BufferedImage(out.getWidth() * SCALE, out.getHeight() * SCALE, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(out, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
		g.dispose();
		return scaled;
	}

	/**
	 * Sets the background of each fill's pixels and of the pixels it encloses to the fill's colour, outer fills first. A
	 * fill is a region of like colour (4-connected, within the tolerance of its first pixel) holding a square of its
	 * colour as tall as what it encloses, and at least MIN_FILL pixels wide: a letter's strokes are thinner than its
	 * holes. The pixels outside a fill within RIM of it are their own background.
	 */
	private static void fills(int[] px, int w, int h, int[] background) {
		int[] region = new int[w * h];
		java.util.Arrays.fill(region, -1);
		int[] queue = new int[w * h];
		List<int[]> byArea = new ArrayList<int[]>();
		for (int seed = 0, id = 0; seed < px.length; seed++) {
			if (region[seed] >= 0) {
				continue;
			}
			int head = 0, tail = 0;
			region[seed] = id;
			queue[tail++] = seed;
			while (head < tail) {
				int i = queue[head++], x = i % w;
				for (int n : new int[] { x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w }) {
					if (n >= 0 && n < px.length && region[n] < 0 && close(px[n], px[seed])) {
						region[n] = id;
						queue[tail++] = n;
					}
				}
			}
			if (tail >= MIN_FILL * MIN_FILL) {
				byArea.add(java.util.Arrays.copyOf(queue, tail));
			}
			id++;
		}
		byArea.sort((a, b) -> b.length - a.length);
		for (int[] r : byArea) {
			int id = region[r[0]], x0 = w, y0 = h, x1 = 0, y1 = 0;
			for (int i : r) {
				x0 = Math.min(x0, i % w);
				x1 = Math.max(x1, i % w);
				y0 = Math.min(y0, i / w);
				y1 = Math.max(y1, i / w);
			}
			int bw = x1 - x0 + 1, bh = y1 - y0 + 1, head = 0, tail = 0, side = 0;
			// outside: the pixels of the frame's box, not the fill's, reached from the box's edge without crossing the fill
			boolean[] outside = new boolean[bw * bh];
			int[] square = new int[bw * bh];
			for (int y = 0; y < bh; y++) {
				for (int x = 0; x < bw; x++) {
					int b = y * bw + x;
					if (region[(y0 + y) * w + x0 + x] == id) {
						square[b] = 1 + (x > 0 && y > 0 ? Math.min(square[b - 1], Math.min(square[b - bw], square[b - bw - 1])) : 0);
						side = Math.max(side, square[b]);
					} else if (x == 0 || y == 0 || x == bw - 1 || y == bh - 1) {
						outside[b] = true;
						queue[tail++] = b;
					}
				}
			}
			while (head < tail) {
				int b = queue[head++], x = b % bw;
				for (int n : new int[] { x > 0 ? b - 1 : -1, x < bw - 1 ? b + 1 : -1, b - bw, b + bw }) {
					if (n >= 0 && n < outside.length && !outside[n] && region[(y0 + n / bw) * w + x0 + n % bw] != id) {
						outside[n] = true;
						queue[tail++] = n;
					}
				}
			}
			int top = bh, bottom = -1;
			for (int b = 0; b < outside.length; b++) {
				if (!outside[b] && square[b] == 0) {
					top = Math.min(top, b / bw);
					bottom = b / bw;
				}
			}
			if (bottom >= 0 && side >= Math.max(MIN_FILL, bottom - top + 1)) {
				for (int b = 0; b < outside.length; b++) {
					if (!outside[b]) {
						background[(y0 + b / bw) * w + x0 + b % bw] = px[r[0]] & 0xFFFFFF;
					}
				}
				for (int i : r) { // the rim is not ink: each of its pixels is its own background
					for (int y = Math.max(0, i / w - RIM); y <= Math.min(h - 1, i / w + RIM); y++) {
						for (int x = Math.max(0, i % w - RIM); x <= Math.min(w - 1, i % w + RIM); x++) {
							if (x < x0 || x > x1 || y < y0 || y > y1 || outside[(y - y0) * bw + x - x0]) {
								background[y * w + x] = px[y * w + x] & 0xFFFFFF;
							}
						}
					}
				}
			}
		}
	}

	private static boolean close(int c, int color) {
		for (int shift = 0; shift <= 16; shift += 8) {
			if (Math.abs(((c >> shift) & 0xFF) - ((color >> shift) & 0xFF)) > COLOR_TOLERANCE) {
				return false;
			}
		}
		return true;
	}
}
