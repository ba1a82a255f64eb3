package com.experitest.device.instrumentation.android;

import com.experitest.common.FileLocator;
import com.experitest.talberen.model.AppContext;
import java.io.File;

/** The keystore Android apps are signed with after instrumentation: the studio's default one, or the user's. */
public class ApkSignSettings {
	public static final String DEFAULT_STORE_PASSWORD = "android";
	public static final String DEFAULT_ALIAS = "androiddebugkey";
	private static final String PATH = "apk.sign.keystore", STORE_PASS = "apk.sign.storepass", ALIAS = "apk.sign.alias",
			KEY_PASS = "apk.sign.keypass";
	private static final ApkSignSettings instance = new ApkSignSettings();

	public static ApkSignSettings getInstance() {
		return instance;
	}

	public static File getDefaultKeystore() {
		return new File(new File(FileLocator.getDataDir(), "android"), "debug.keystore");
	}

	private static String get(String key, String def) {
		String v = AppContext.getInstance().getProperty(key);
		return v == null || v.isEmpty() ? def : v;
	}

	public String getKeystorePath() {
		return get(PATH, getDefaultKeystore().getAbsolutePath());
	}

	public String getKeystorePassword() {
		return get(STORE_PASS, DEFAULT_STORE_PASSWORD);
	}

	public String getAlias() {
		return get(ALIAS, DEFAULT_ALIAS);
	}

	public String getKeyPassword() {
		return get(KEY_PASS, DEFAULT_STORE_PASSWORD);
	}

	/** True when a keystore of the user's is set; {@code checkFile} also asks that its file still exists. */
	public boolean isCustomKeystore(boolean checkFile) {
		String path = AppContext.getInstance().getProperty(PATH);
		return path != null && !path.isEmpty() && (!checkFile || new File(path).isFile());
	}

	public void setCustom(String path, String storePassword, String alias, String keyPassword) {
		AppContext c = AppContext.getInstance();
		c.setProperty(PATH, path);
		c.setProperty(STORE_PASS, storePassword);
		c.setProperty(ALIAS, alias);
		c.setProperty(KEY_PASS, keyPassword);
	}

	public void setDefault() {
		setCustom("", "", "", "");
	}
}
