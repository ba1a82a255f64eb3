/* Stand-in for the Incors Alloy look and feel (not available; see README, "Stand-ins"): the JDK Metal look and
 * feel painted with the Alloy theme colours. Alloy properties are kept and can be read back. */
package com.incors.plaf.alloy;

import java.util.Properties;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {

	private static final Properties properties = new Properties();

	private final AlloyTheme theme;

	public AlloyLookAndFeel() {
		this(null);
	}

	public AlloyLookAndFeel(AlloyTheme theme) {
		this.theme = theme;
		if (theme != null) {
			setCurrentTheme(theme);
		}
	}

	public static void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	public AlloyTheme getTheme() {
		return theme;
	}

	public String getName() {
		return "Alloy";
	}

	public String getID() {
		return "Alloy";
	}

	public String getDescription() {
		return "Alloy look and feel (Metal stand-in)";
	}
}
