/*
 * Image filter that clears the alpha byte of any pixel whose red, green and blue each fall within
 * inclusive bounds, leaving other pixels unchanged.
 */
package talberen.app.uiutils;

import java.awt.image.RGBImageFilter;

final class ColorRangeFilter extends RGBImageFilter {
	ColorRangeFilter(int fromR, int toR, int fromG, int toG, int fromB, int toB) {
		this.minRed = fromR;
		this.maxRed = toR;
		this.minGreen = fromG;
		this.maxGreen = toG;
		this.minBlue = fromB;
		this.maxBlue = toB;
	}

	@Override
	public final int filterRGB(int x, int y, int rgb) {
		int r = (rgb & 0xFF0000) >> 16;
		int g = (rgb & 0xFF00) >> 8;
		int b = rgb & 0xFF;
		// Alpha is not tested; e.g. 255..255 on all three channels matches only pure white, and a
		// minimum above its maximum matches nothing.
		if ((r >= minRed && r <= maxRed) && (g >= minGreen && g <= maxGreen) && (b >= minBlue && b <= maxBlue)) {
			// Colors in range become fully transparent
			return rgb & 0xffffff;
		}
		return rgb;
	}

	final int minRed;
	final int maxRed;
	final int minGreen;
	final int maxGreen;
	final int minBlue;
	final int maxBlue;
}
