package com.experitest.device;

/** Which files the device camera simulation takes. */
public final class ImageFileUtils {
	private static final String[] EXTENSIONS = { ".png", ".jpg", ".jpeg", ".gif", ".bmp" };

	private ImageFileUtils() {
	}

	public static boolean isImageFile(String name) {
		if (name == null) {
			return false;
		}
		String n = name.toLowerCase();
		for (String e : EXTENSIONS) {
			if (n.endsWith(e)) {
				return true;
			}
		}
		return false;
	}
}
