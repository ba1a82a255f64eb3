package com.experitest.audio;

/** Which audio files can be played on a device. */
public final class AudioFileUtils {
	private static final String[] EXTENSIONS = { "wav", "mp3", "m4a", "aac", "ogg" };

	private AudioFileUtils() {
	}

	public static String getFileFilterDescription() {
		return "Audio files (*." + String.join(", *.", EXTENSIONS) + ")";
	}

	public static boolean isSupportedFile(String name) {
		if (name == null) {
			return false;
		}
		String n = name.toLowerCase();
		for (String e : EXTENSIONS) {
			if (n.endsWith("." + e)) {
				return true;
			}
		}
		return false;
	}
}
