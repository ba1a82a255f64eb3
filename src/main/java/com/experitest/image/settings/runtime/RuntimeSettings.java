package com.experitest.image.settings.runtime;

/** Settings of this run of the studio: system property <code>scripts.plaintext=true</code> saves scripts unencrypted. */
public final class RuntimeSettings {
	private RuntimeSettings() {
	}

	public static boolean isPlainTextMode() {
		return Boolean.getBoolean("scripts.plaintext");
	}
}
