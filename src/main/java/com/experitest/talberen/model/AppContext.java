package com.experitest.talberen.model;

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
 * The studio settings: a properties file in the studio working folder, created on first use and
 * written back on every change.
 */
public class AppContext {
	private static final Logger log = Logger.getLogger(AppContext.class);
	public static final String SETTINGS_FILE = "studio.properties";
	private static AppContext instance;
	private static String productName = "seetest";
	private static String productType = "studio";

	private final File file;
	private final Properties properties = new Properties();

	public static synchronized AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext(new File(FileLocator.getWorkingDir(), SETTINGS_FILE));
		}
		return instance;
	}

	AppContext(File file) {
		this.file = file;
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				log.error("Failed to read settings " + file, e);
			}
		}
	}

	public File getFile() {
		return file;
	}

	public static void setProductName(String name) {
		productName = name;
	}

	public static void setProductType(String type) {
		productType = type;
	}

	public static String getProductName() {
		return productName;
	}

	public static String getProductType() {
		return productType;
	}

	/** Group name used by generated tests: the product type. */
	public static String getGroupName() {
		return productType;
	}

	public static File getHomeDir() {
		return FileLocator.getWorkingDir();
	}

	public File getDataDir() {
		File dir = new File(getHomeDir(), "data");
		dir.mkdirs();
		return dir;
	}

	public synchronized String get(String key) {
		return properties.getProperty(key);
	}

	public synchronized void set(String key, String value) {
		if (value == null) {
			properties.remove(key);
		} else {
			properties.setProperty(key, value);
		}
		save();
	}

	public String getProperty(String key) {
		return get(key);
	}

	public void put(String key, String value) {
		set(key, value);
	}

	public void setProperty(String key, String value) {
		set(key, value);
	}

	public String getValue(String key) {
		return get(key);
	}

	public void setValue(String key, String value) {
		set(key, value);
	}

	public String getString(String key) {
		return get(key);
	}

	public String getProperty(DeviceSetting setting) {
		String value = get(setting.getKey());
		return value == null ? setting.getDefaultValue() : value;
	}

	public void setProperty(DeviceSetting setting, String value) {
		set(setting.getKey(), value);
	}

	public void setValue(DeviceSetting setting, String value) {
		set(setting.getKey(), value);
	}

	public boolean getBoolean(DeviceSetting setting) {
		return Boolean.parseBoolean(getProperty(setting));
	}

	public boolean isEnabled(DeviceSetting setting) {
		return getBoolean(setting);
	}

	/** True when the setting is present in the settings file with a value other than false. */
	public boolean hasSetting(DeviceSetting setting) {
		String value = get(setting.getKey());
		return value != null && !"false".equalsIgnoreCase(value.trim());
	}

	public int getInt(DeviceSetting setting) {
		String value = getProperty(setting);
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			log.warn("Bad number for " + setting.getKey() + ": " + value);
			return setting.getDefaultValue() == null ? 0 : Integer.parseInt(setting.getDefaultValue());
		}
	}

	public int getSetting(DeviceSetting setting) {
		return getInt(setting);
	}

	public synchronized Properties getProperties() {
		return properties;
	}

	/** The folder of the current project (the "project.dir" setting, or the default project folder). */
	public File getCurrentProjectDir() {
		String dir = get("project.dir");
		return dir != null ? new File(dir) : new File(new File(getHomeDir(), "projects"), "default");
	}

	/** The adb command: the "adb.path" setting, else ANDROID_HOME/platform-tools/adb, else "adb" from the PATH. */
	public String getAdbPath() {
		String path = get("adb.path");
		if (path != null) {
			return path;
		}
		String home = System.getenv("ANDROID_HOME");
		if (home != null) {
			File adb = new File(new File(home, "platform-tools"), "adb");
			if (adb.exists()) {
				return adb.getAbsolutePath();
			}
		}
		return "adb";
	}

	public synchronized void save() {
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, "Studio settings");
		} catch (IOException e) {
			log.error("Failed to write settings " + file, e);
		}
	}
}
