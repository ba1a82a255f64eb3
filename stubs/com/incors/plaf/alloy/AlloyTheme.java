/* Stand-in for the Incors Alloy look and feel (not available; see README, "Stand-ins"): a Metal theme made
 * from the Alloy theme colours. */
package com.incors.plaf.alloy;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class AlloyTheme extends DefaultMetalTheme {

	private final ColorUIResource primary, secondary, desktop, selection, rollover, highlight;

	public AlloyTheme(Color primary, Color secondary, Color desktop, Color selection, Color rollover, Color highlight) {
		this.primary = res(primary, super.getPrimary1());
		this.secondary = res(secondary, super.getSecondary3());
		this.desktop = res(desktop, super.getDesktopColor());
		this.selection = res(selection, super.getPrimary2());
		this.rollover = res(rollover, super.getPrimary3());
		this.highlight = res(highlight, super.getPrimary2());
	}

	private static ColorUIResource res(Color c, ColorUIResource fallback) {
		return c == null ? fallback : new ColorUIResource(c);
	}

	public String getName() {
		return "Alloy custom";
	}

	protected ColorUIResource getPrimary1() {
		return primary;
	}

	protected ColorUIResource getPrimary2() {
		return highlight;
	}

	protected ColorUIResource getPrimary3() {
		return rollover;
	}

	protected ColorUIResource getSecondary3() {
		return secondary;
	}

	public ColorUIResource getDesktopColor() {
		return desktop;
	}

	public ColorUIResource getTextHighlightColor() {
		return selection;
	}

	public ColorUIResource getMenuSelectedBackground() {
		return selection;
	}
}
