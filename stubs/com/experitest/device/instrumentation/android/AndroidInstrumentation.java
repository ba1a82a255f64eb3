/* Stand-in for the Android instrumentation library (outside code): it hands APK signing on to the JDK's keytool and
   jarsigner; instrumenting an APK itself is not done here. */
package com.experitest.device.instrumentation.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.apache.log4j.Logger;

/** Signs Android apps for installation after instrumentation, with the JDK's keytool and jarsigner. */
public class AndroidInstrumentation {
	private static final Logger _log = Logger.getLogger(AndroidInstrumentation.class);
	private static final AndroidInstrumentation instance = new AndroidInstrumentation();

	public static AndroidInstrumentation getInstance() {
		return instance;
	}

	private static String tool(String name) {
		File f = new File(new File(System.getProperty("java.home"), "bin"), name);
		return f.canExecute() ? f.getAbsolutePath() : name;
	}

	/** Checks that the keystore opens with the password and holds a key under the alias that the key password opens, then keeps it. */
	public void sign(String keystorePath, String storePassword, String alias, String keyPassword) throws IOException {
		File file = new File(keystorePath);
		if (!file.isFile()) {
			throw new IOException("Keystore not found: " + keystorePath);
		}
		KeyStore ks = null;
		for (String type : new String[] { "JKS", "PKCS12" }) {
			try (InputStream in = new FileInputStream(file)) {
				ks = KeyStore.getInstance(type);
				ks.load(in, storePassword.toCharArray());
				break;
			} catch (GeneralSecurityException | IOException e) {
				ks = null;
			}
		}
		if (ks == null) {
			throw new IOException("Cannot open the keystore " + keystorePath + " (wrong password?)");
		}
		try {
			if (!ks.isKeyEntry(alias) || ks.getKey(alias, keyPassword.toCharArray()) == null) {
				throw new IOException("The keystore has no key named " + alias);
			}
		} catch (GeneralSecurityException e) {
			throw new IOException("Wrong password for the key " + alias, e);
		}
		ApkSignSettings.getInstance().setCustom(file.getAbsolutePath(), storePassword, alias, keyPassword);
	}

	/** Goes back to the studio's default keystore, made with keytool when it does not exist yet. */
	public void signWithDefaultKeystore() {
		ApkSignSettings.getInstance().setDefault();
		try {
			ensureDefaultKeystore();
		} catch (IOException e) {
			_log.warn("Cannot make the default keystore: " + e.getMessage());
		}
	}

	public File ensureDefaultKeystore() throws IOException {
		File ks = ApkSignSettings.getDefaultKeystore();
		if (!ks.isFile()) {
			ks.getParentFile().mkdirs();
			run(Arrays.asList(tool("keytool"), "-genkeypair", "-keystore", ks.getAbsolutePath(), "-storepass",
					ApkSignSettings.DEFAULT_STORE_PASSWORD, "-keypass", ApkSignSettings.DEFAULT_STORE_PASSWORD,
					"-alias", ApkSignSettings.DEFAULT_ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "10000",
					"-dname", "CN=Android Debug,O=Android,C=US", "-storetype", "JKS"));
		}
		return ks;
	}

	/** Signs the .apk in place with the configured keystore. */
	public void signApk(File apk) throws IOException {
		ApkSignSettings s = ApkSignSettings.getInstance();
		if (!s.isCustomKeystore(false)) {
			ensureDefaultKeystore();
		}
		run(Arrays.asList(tool("jarsigner"), "-keystore", s.getKeystorePath(), "-storepass", s.getKeystorePassword(),
				"-keypass", s.getKeyPassword(), "-sigalg", "SHA256withRSA", "-digestalg", "SHA-256",
				apk.getAbsolutePath(), s.getAlias()));
	}

	private static void run(List<String> cmd) throws IOException {
		Process p = new ProcessBuilder(new ArrayList<>(cmd)).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		try {
			if (p.waitFor() != 0) {
				throw new IOException(new File(cmd.get(0)).getName() + " failed: " + out.trim());
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted", e);
		}
	}
}
