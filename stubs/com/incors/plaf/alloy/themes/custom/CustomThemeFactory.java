/* Stand-in for the Incors Alloy look and feel (not available; see README, "Stand-ins"): builds an Alloy theme
 * from the six theme colours. */
package com.incors.plaf.alloy.themes.custom;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

public class CustomThemeFactory {

	public static AlloyTheme createTheme(Color primary, Color secondary, Color desktop, Color selection,
			Color rollover, Color highlight) {
		return new AlloyTheme(primary, secondary, desktop, selection, rollover, highlight);
	}
}
