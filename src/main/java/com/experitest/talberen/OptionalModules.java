package com.experitest.talberen;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Loads the optional modules named (as class names, comma separated) by the "optional.modules" system property;
 * a module class is loaded and initialised, a missing one is logged and skipped.
 */
public class OptionalModules {
	private static final Logger log = Logger.getLogger(OptionalModules.class);
	private static final List<String> loaded = new ArrayList<String>();

	public static synchronized void init() {
		String names = System.getProperty("optional.modules", "");
		for (String name : names.split(",")) {
			name = name.trim();
			if (name.isEmpty() || loaded.contains(name)) {
				continue;
			}
			try {
				Class.forName(name, true, OptionalModules.class.getClassLoader());
				loaded.add(name);
				log.info("Optional module loaded: " + name);
			} catch (ClassNotFoundException | LinkageError e) {
				log.warn("Optional module not available: " + name);
			}
		}
	}

	public static synchronized List<String> getLoaded() {
		return new ArrayList<String>(loaded);
	}
}
