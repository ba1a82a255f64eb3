package com.experitest.image;

/** Saves a zone (its folder, elements and images). */
public final class ProjectSaver {
	private ProjectSaver() {
	}

	public static void save(ImageItem item) {
		item.save();
	}
}
