package com.experitest.image.agent.wp;

/** Windows Phone application packages: .xap, .appx and .appxbundle files. */
public class WindowsPhoneUtils {
	private static final String[] EXTENSIONS = { ".xap", ".appx", ".appxbundle" };

	private WindowsPhoneUtils() {
	}

	public static boolean isApplicationFile(String fileName) {
		String name = fileName.toLowerCase();
		for (String ext : EXTENSIONS) {
			if (name.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}
}
