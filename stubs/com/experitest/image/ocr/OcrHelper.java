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

import org.apache.log4j.Logger;

import com.experitest.image.agent.Language;

import net.sourceforge.tess4j.ITessAPI.TessPageSegMode;
import net.sourceforge.tess4j.Tesseract;

public class OcrHelper {
	private static final Logger log = Logger.getLogger(OcrHelper.class);
	/** Where Debian's tesseract-ocr-* packages put the language data (one folder a Tesseract version). */
	private static final File DEBIAN_DATA = new File("/usr/share/tesseract-ocr");
	/** How far (per channel) a pixel may be from a colour and still have it: the text colour, or the background. */
	private static final int COLOR_TOLERANCE = 48;
	/** The white border put around the area for Tesseract. */
	private static final int BORDER = 10;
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
		Rectangle r = bounds == null ? new Rectangle(0, 0, image.getWidth(), image.getHeight())
				: bounds.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		if (r.isEmpty()) {
			return "";
		}
		Integer textColor = null;
		if (colorHex != null && !colorHex.isEmpty()) {
			try {
				textColor = Integer.decode(colorHex) & 0xFFFFFF;
			} catch (NumberFormatException e) {
				log.warn("Bad text colour " + colorHex);
			}
		}
		BufferedImage ink = ink(image.getSubimage(r.x, r.y, r.width, r.height), textColor);
		if (ink == null) {
			return "";
		}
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
		if (singleLine) {
			tesseract.setPageSegMode(TessPageSegMode.PSM_SINGLE_LINE);
		}
		if (numbers) {
			tesseract.setVariable("tessedit_char_whitelist", "0123456789");
		}
		try {
			return tesseract.doOCR(ink).trim();
		} catch (Throwable e) {
			log.warn("Tesseract cannot read the " + r.width + "x" + r.height + " area (language " + code
					+ (expected != null ? ", expected \"" + expected + "\"" : "") + ")", e);
			return null;
		}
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
	 * that differ from the area's background (its most common colour). Ink that touches the area's edge (the frame of a
	 * button around the text, a cut letter) is left out. Null when no ink is left (a blank area).
	 */
	private static BufferedImage ink(BufferedImage area, Integer textColor) {
		int w = area.getWidth(), h = area.getHeight();
		int[] px = area.getRGB(0, 0, w, h, null, 0, w);
		int background = 0;
		if (textColor == null) {
			java.util.Map<Integer, Integer> counts = new java.util.HashMap<Integer, Integer>();
			int best = -1;
			for (int p : px) {
				int n = counts.merge(p & 0xFFFFFF, 1, Integer::sum);
				if (n > best) {
					best = n;
					background = p & 0xFFFFFF;
				}
			}
		}
		boolean[] ink = new boolean[w * h];
		for (int i = 0; i < px.length; i++) {
			ink[i] = textColor != null ? close(px[i], textColor) : !close(px[i], background);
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
		return any ? out : null;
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
