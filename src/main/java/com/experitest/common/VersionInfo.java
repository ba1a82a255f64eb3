package com.experitest.common;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/** Version of the studio (from build.number) and its log4j configuration. */
public class VersionInfo {
	private static final Properties logProperties = new Properties();
	private static String version;

	static {
		logProperties.setProperty("log4j.rootLogger", "DEBUG, stdout");
		logProperties.setProperty("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");
		logProperties.setProperty("log4j.appender.stdout.Threshold", "info");
		logProperties.setProperty("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");
		logProperties.setProperty("log4j.appender.stdout.layout.ConversionPattern", "%d{HH:mm:ss} %-5p %c{1} - %m%n");
		try (InputStream in = VersionInfo.class.getClassLoader().getResourceAsStream("log4j.properties")) {
			if (in != null) {
				logProperties.load(in);
			}
		} catch (Exception e) {
			System.err.println("cannot read log4j.properties: " + e);
		}
		PropertyConfigurator.configure(logProperties);
	}

	public static synchronized String getVersion() {
		if (version == null) {
			Properties p = new Properties();
			try (InputStream in = VersionInfo.class.getClassLoader().getResourceAsStream("build.number")) {
				if (in != null) {
					p.load(in);
				}
			} catch (Exception e) {
				getLogger(VersionInfo.class).warn("cannot read build.number", e);
			}
			version = p.getProperty("version", "0.0") + "." + p.getProperty("build.number", "0");
		}
		return version;
	}

	public static Logger getLogger(Class<?> c) {
		return Logger.getLogger(c);
	}

	public static Logger getLogger(Object o) {
		return o instanceof Class ? getLogger((Class<?>) o) : Logger.getLogger(o.getClass());
	}

	public static Logger forClass(Class<?> c) {
		return getLogger(c);
	}

	/** A property of the log configuration, e.g. <code>log4j.appender.stdout.Threshold</code>. */
	public static synchronized String getProperty(String name) {
		return logProperties.getProperty(name);
	}

	/** Changes a property of the log configuration and applies it. */
	public static synchronized void setProperty(String name, String value) {
		logProperties.setProperty(name, value);
		PropertyConfigurator.configure(logProperties);
	}

	/** Adds properties (e.g. a file appender) to the log configuration and applies it. */
	public static synchronized void configure(Properties p) {
		logProperties.putAll(p);
		PropertyConfigurator.configure(logProperties);
	}
}
