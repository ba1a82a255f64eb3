package com.experitest.talberen.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Text substitutions of a project: a properties file mapping texts to their localised form. */
public class TextSubstitutions extends Properties {
	private static final long serialVersionUID = 1L;

	/** Replaces the substitutions with the content of the given properties file (none when the path is empty). */
	public synchronized void load(String path) throws IOException {
		clear();
		if (path == null || path.trim().isEmpty()) {
			return;
		}
		try (InputStream in = new FileInputStream(new File(path.trim()))) {
			load(in);
		}
	}

	public String substitute(String text) {
		return getProperty(text, text);
	}
}
