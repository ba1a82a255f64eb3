/* Stand-in for the Windows Phone agent's app importer: finds the Windows Phone packages shipped in <install>/bin/wp. */
package com.experitest.image.agent.wp;

import com.experitest.common.FileLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WpAppImporter {
	private static final Logger log = Logger.getLogger(WpAppImporter.class);
	private static final List<File> imported = new ArrayList<File>();

	private WpAppImporter() {
	}

	/** Imports the packages of bin/wp; fails when the folder holds none. */
	public static synchronized List<File> importApp() throws FileNotFoundException {
		File dir = new File(new File(FileLocator.getApplicationBaseDir(), "bin"), "wp");
		File[] files = dir.listFiles((d, n) -> WindowsPhoneUtils.isApplicationFile(n));
		if (files == null || files.length == 0) {
			throw new FileNotFoundException("No Windows Phone package in " + dir);
		}
		for (File f : files) {
			if (!imported.contains(f)) {
				imported.add(f);
				log.info("Imported Windows Phone application " + f.getName());
			}
		}
		return new ArrayList<File>(imported);
	}
}
