package com.experitest.utils;

import java.io.File;
import java.io.IOException;

import com.experitest.common.FileLocator;

/** Makes folders of the studio under its working folder (or under a given base folder). */
public final class FolderManager {
	private static final FolderManager instance = new FolderManager();

	public static FolderManager getInstance() {
		return instance;
	}

	/** Creates (if needed) and returns base/kind/name; base null means the working folder. */
	public File createFolder(String kind, String name, File base) throws IOException {
		File root = new File(base == null ? FileLocator.getWorkingDir() : base, kind);
		File folder = name == null ? root : new File(root, name);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("cannot create folder " + folder);
		}
		return folder;
	}
}
