package com.experitest.licenseutil;

import com.experitest.common.FileLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Where the licence file lives (<code>&lt;data dir&gt;/license/license.lic</code> unless set otherwise) and how it
 * is read and written. The file is a properties file: key, type, expiry (yyyy-MM-dd), features, addons, agents and
 * the restriction flags.
 */
public class LicenseStore {
	private static final Logger _log = Logger.getLogger(LicenseStore.class);
	private static final LicenseStore instance = new LicenseStore();
	private File file;

	public static LicenseStore getInstance() {
		return instance;
	}

	public synchronized File getFile() {
		if (file == null) {
			file = new File(new File(FileLocator.getDataDir(), "license"), "license.lic");
		}
		return file;
	}

	public synchronized void setFile(File file) {
		this.file = file;
	}

	/** The licence file's properties, or null when there is no licence file. */
	public Properties read() throws IOException {
		File f = getFile();
		if (!f.isFile()) {
			return null;
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		return p;
	}

	public void write(Properties p) throws IOException {
		File f = getFile();
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(f)) {
			p.store(out, "licence");
		}
		_log.info("licence written to " + f);
	}
}
