package com.experitest.talberen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

import com.experitest.common.FileLocator;

/**
 * The proxy settings of the studio, kept in proxy.properties in the working folder. They take effect at the next
 * start (see com.experitest.proxy.ProxyRouter).
 */
public class ProxyConfiguration {
	private static final Logger log = Logger.getLogger(ProxyConfiguration.class);
	public static final String FILE_NAME = "proxy.properties";

	private boolean enabled;
	private boolean useSystemSettings;
	private String host = "";
	private int port = 8080;
	private String excludeList = "";
	private String username = "";
	private String password = "";

	public static File getFile() {
		return new File(FileLocator.getWorkingDir(), FILE_NAME);
	}

	public void load() {
		Properties p = new Properties();
		File f = getFile();
		if (f.isFile()) {
			try (InputStream in = new FileInputStream(f)) {
				p.load(in);
			} catch (IOException e) {
				log.warn("cannot read " + f, e);
			}
		}
		fromProperties(p);
	}

	/** Saves the settings; returns whether they differ from the saved ones. */
	public boolean save() {
		ProxyConfiguration old = new ProxyConfiguration();
		old.load();
		Properties p = toProperties();
		boolean changed = !p.equals(old.toProperties()) || !getFile().isFile();
		try (OutputStream out = new FileOutputStream(getFile())) {
			p.store(out, "TalbeRen proxy settings");
		} catch (IOException e) {
			log.error("cannot save " + getFile(), e);
			return false;
		}
		return changed;
	}

	private void fromProperties(Properties p) {
		enabled = Boolean.parseBoolean(p.getProperty("enabled", "false"));
		useSystemSettings = Boolean.parseBoolean(p.getProperty("useSystemSettings", "false"));
		host = p.getProperty("host", "");
		try {
			port = Integer.parseInt(p.getProperty("port", "8080").trim());
		} catch (NumberFormatException e) {
			port = 8080;
		}
		excludeList = p.getProperty("excludeList", "");
		username = p.getProperty("username", "");
		password = p.getProperty("password", "");
	}

	private Properties toProperties() {
		Properties p = new Properties();
		p.setProperty("enabled", Boolean.toString(enabled));
		p.setProperty("useSystemSettings", Boolean.toString(useSystemSettings));
		p.setProperty("host", host == null ? "" : host.trim());
		p.setProperty("port", Integer.toString(port));
		p.setProperty("excludeList", excludeList == null ? "" : excludeList.trim());
		p.setProperty("username", username == null ? "" : username);
		p.setProperty("password", password == null ? "" : password);
		return p;
	}

	/** Whether a manual proxy should be used for the host (not excluded; '*' is a wildcard). */
	public boolean isProxiedHost(String targetHost) {
		if (!enabled || useSystemSettings || host == null || host.trim().isEmpty() || targetHost == null) {
			return false;
		}
		for (String pattern : excludeList.split("[,;|\\s]+")) {
			if (!pattern.isEmpty() && targetHost.toLowerCase().matches(
					pattern.toLowerCase().replace(".", "\\.").replace("*", ".*"))) {
				return false;
			}
		}
		return true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isUseSystemSettings() {
		return useSystemSettings;
	}

	public void setUseSystemSettings(boolean useSystemSettings) {
		this.useSystemSettings = useSystemSettings;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getExcludeList() {
		return excludeList;
	}

	public void setExcludeList(String excludeList) {
		this.excludeList = excludeList;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
