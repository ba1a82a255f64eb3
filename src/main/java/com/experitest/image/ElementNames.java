package com.experitest.image;

import java.util.regex.Pattern;

/** The rule for zone and element names: they are used as file names and in scripts. */
public final class ElementNames {
	private static final Pattern VALID = Pattern.compile("[\\p{L}\\p{N}_][\\p{L}\\p{N}_ .\\-]*");

	private ElementNames() {
	}

	public static boolean isValidName(String name) {
		return name != null && name.length() <= 128 && VALID.matcher(name).matches() && !name.endsWith(" ")
				&& !name.endsWith(".");
	}

	public static boolean isInvalidName(String name) {
		return !isValidName(name);
	}
}
