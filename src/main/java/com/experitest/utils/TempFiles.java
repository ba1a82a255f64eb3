package com.experitest.utils;

import java.io.File;
import java.io.IOException;

/** Temporary files of the studio, in its temp folder; they are deleted when the studio exits. */
public final class TempFiles {
	private static final TempFiles instance = new TempFiles();

	public static TempFiles getInstance() {
		return instance;
	}

	public File createTempFile() throws IOException {
		return createTempFile(".txt");
	}

	public File createTempFile(String suffix) throws IOException {
		File f = File.createTempFile("talberen", suffix, FolderManager.getInstance().createFolder("temp", null, null));
		f.deleteOnExit();
		return f;
	}
}
