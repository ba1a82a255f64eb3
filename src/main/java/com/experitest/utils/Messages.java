package com.experitest.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** User text of the studio, read from com/experitest/utils/messages.properties. Arrays are comma separated. */
public class Messages {
	private static final String BUNDLE_NAME = "com.experitest.utils.messages"; //$NON-NLS-1$
	private static ResourceBundle bundle;

	private Messages() {
	}

	private static synchronized ResourceBundle getBundle() {
		if (bundle == null) {
			try {
				bundle = ResourceBundle.getBundle(BUNDLE_NAME);
			} catch (MissingResourceException e) {
				return null;
			}
		}
		return bundle;
	}

	public static String getString(String key) {
		ResourceBundle b = getBundle();
		if (b == null || key == null || !b.containsKey(key)) {
			return '!' + key + '!';
		}
		return b.getString(key);
	}

	public static String getString(String key, Object... args) {
		String text = getString(key);
		if (args == null || args.length == 0) {
			return text;
		}
		try {
			// a lone apostrophe is text ("can't"), not MessageFormat quoting
			return MessageFormat.format(text.contains("''") ? text : text.replace("'", "''"), args);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	public static String[] getStringArray(String key) {
		ResourceBundle b = getBundle();
		if (b == null || !b.containsKey(key)) {
			return new String[] { '!' + key + '!' };
		}
		String[] parts = b.getString(key).split(",");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}
}
