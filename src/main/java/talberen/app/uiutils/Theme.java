/*
 * Shared colors and fonts for the Swing panels; all are constants created once when the class
 * loads, so every caller shares the same instances.
 */
package talberen.app.uiutils;

import java.awt.Color;
import java.awt.Font;

/**
 * Theme colors and fonts
 */
public class Theme {
	// Colors
	public static final Color BORDER_COLOR_LIGHT = new Color(204, 205, 218);
	/**
	 * Same RGB as BORDER_COLOR, and one step higher in green and blue than BORDER_COLOR_LIGHT.
	 */
	public static final Color DEFAULT_BORDER_COLOR = new Color(204, 206, 219);
	public static final Color BORDER_COLOR = new Color(204, 206, 219);
	public static final Color HEADER_COLOR = new Color(223, 227, 232);
	public static final Color BLUE_COLOR = new Color(1, 84, 157);
	public static final Color BACKGROUND_GRAY = new Color(239, 239, 239);
	public static final Color DARK_RED = new Color(145, 6, 6);
	public static final Color LIGHTER_BACKGROUND = new Color(247, 247, 247);
	public static final Color HOVER_COLOR = new Color(233, 233, 238);
	/**
	 * Paired with BORDER_COLOR_LIGHT for the two-tone right edge of the device functions panel.
	 */
	public static final Color PANEL_BORDER_COLOR = new Color(239, 239, 242);
	/**
	 * Background of the collapsed tile column.
	 */
	public static final Color PANEL_BACKGROUND = new Color(246, 246, 246);
	public static final Color SEPARATOR_COLOR = new Color(232, 232, 235);

	// Fonts
	public static final Font SEMIBOLD_FONT = new Font("Segoe UI Semibold", Font.PLAIN, 12);
	/**
	 * TITLE_FONT and HEADER_FONT repeat SEMIBOLD_FONT's family, style and 12-point size.
	 */
	public static final Font TITLE_FONT = new Font("Segoe UI Semibold", Font.PLAIN, 12);
	public static final Font HEADER_FONT = new Font("Segoe UI Semibold", Font.PLAIN, 12);
	public static final Font REGULAR_FONT = new Font("Segoe UI", Font.PLAIN, 12);
	/**
	 * Identical to REGULAR_FONT.
	 */
	public static final Font REGULAR_FONT_12 = new Font("Segoe UI", Font.PLAIN, 12);
	public static final Font BOLD_FONT_12 = new Font("Segoe UI", Font.BOLD, 12);
	/**
	 * DEFAULT_FONT and FONT_11 are the same 11-point plain font; all sizes here are in points.
	 */
	public static final Font DEFAULT_FONT = new Font("Segoe UI", Font.PLAIN, 11);
	public static final Font FONT_11 = new Font("Segoe UI", Font.PLAIN, 11);
	public static final Font BOLD_FONT_11 = new Font("Segoe UI", Font.BOLD, 11);
	public static final Font SMALL_FONT = new Font("Segoe UI", Font.PLAIN, 10);
	public static final Font LARGE_FONT = new Font("Segoe UI", Font.PLAIN, 16);
}
