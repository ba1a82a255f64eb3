package com.experitest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

import com.experitest.common.FileLocator;
import com.experitest.common.VersionInfo;
import com.experitest.config.AppConstants;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;
import com.experitest.utils.DialogRegistry;

/**
 * Start-up of the studio below its user interface: logging, program arguments, the configuration file
 * (studio.properties in the working folder), the working folders, and the licence check.
 * <p>
 * Arguments <code>-flag</code> or <code>-flag=value</code> set the AppConstants flag of that name (e.g.
 * <code>-manual</code>, <code>-headless</code>); other arguments are kept (see {@link #getArguments()}).
 * In studio.properties, keys <code>talberen.&lt;flag&gt;</code> set flags the same way.
 */
public class Headless {
	public static final Logger _log = VersionInfo.getLogger(Headless.class);
	public static final String CONFIG_FILE = "studio.properties";
	public static Headless instance;

	private final List<String> arguments = new ArrayList<>();
	private final Properties configuration = new Properties();
	private Callable<?> startupTask;
	private boolean initialized;

	public static synchronized void init(String[] args) {
		initLogging();
		if (instance == null) {
			instance = new Headless();
		}
		parseArgs(args);
		_log.info("TalbeRen " + VersionInfo.getVersion() + " starting, working folder " + FileLocator.getWorkingDir());
	}

	/** Adds a log file in the logs folder to the console log. */
	private static void initLogging() {
		if (VersionInfo.getProperty("log4j.appender.file") != null) {
			return;
		}
		Properties p = new Properties();
		p.setProperty("log4j.rootLogger", "DEBUG, stdout, file");
		p.setProperty("log4j.appender.file", "org.apache.log4j.RollingFileAppender");
		p.setProperty("log4j.appender.file.File", new File(FileLocator.getLogsFolder(), "studio.log").getAbsolutePath());
		p.setProperty("log4j.appender.file.MaxFileSize", "10MB");
		p.setProperty("log4j.appender.file.MaxBackupIndex", "5");
		p.setProperty("log4j.appender.file.Threshold", "debug");
		p.setProperty("log4j.appender.file.layout", "org.apache.log4j.PatternLayout");
		p.setProperty("log4j.appender.file.layout.ConversionPattern", "%d %-5p [%t] %c{1} - %m%n");
		VersionInfo.configure(p);
	}

	private static Headless get() {
		if (instance == null) {
			instance = new Headless();
		}
		return instance;
	}

	/** Forgets the arguments and configuration read before (the studio reads them again). */
	public void reset() {
		arguments.clear();
		configuration.clear();
		startupTask = null;
		initialized = false;
	}

	public static void parseArgs(String[] args) {
		if (args == null) {
			return;
		}
		for (String arg : args) {
			if (arg == null || arg.isEmpty()) {
				continue;
			}
			if (arg.startsWith("-") && arg.length() > 1) {
				String name = arg.replaceFirst("^--?", "");
				String value = null;
				int eq = name.indexOf('=');
				if (eq > 0) {
					value = name.substring(eq + 1);
					name = name.substring(0, eq);
				}
				if (AppConstants.set(name, value)) {
					continue;
				}
			}
			get().arguments.add(arg);
		}
	}

	/** The arguments that are not flags (e.g. a URI to open). */
	public static List<String> getArguments() {
		return Collections.unmodifiableList(get().arguments);
	}

	public static void setStartupTask(Callable<?> task) {
		get().startupTask = task;
	}

	public static Callable<?> getStartupTask() {
		return get().startupTask;
	}

	/** Reads studio.properties from the working folder; talberen.* keys set AppConstants flags. */
	public static void loadConfiguration() {
		File f = new File(FileLocator.getWorkingDir(), CONFIG_FILE);
		if (!f.isFile()) {
			return;
		}
		try (InputStream in = new FileInputStream(f)) {
			get().configuration.load(in);
		} catch (IOException e) {
			_log.warn("cannot read " + f, e);
			return;
		}
		for (String key : get().configuration.stringPropertyNames()) {
			if (key.startsWith(AppConstants.PROPERTY_PREFIX)) {
				String flag = key.substring(AppConstants.PROPERTY_PREFIX.length());
				if (!AppConstants.set(flag, get().configuration.getProperty(key))) {
					_log.warn("unknown setting " + key + " in " + f);
				}
			}
		}
	}

	public static String getConfiguration(String key) {
		return get().configuration.getProperty(key);
	}

	/** Creates the working, logs, temp and projects folders and empties the temp folder of the last run. */
	public static void prepareEnvironment() {
		FileLocator.getLogsFolder();
		FileLocator.getDefaultDirectory();
		File temp = new File(FileLocator.getWorkingDir(), "temp");
		File[] old = temp.listFiles();
		if (old != null) {
			for (File f : old) {
				deleteTree(f);
			}
		}
		temp.mkdirs();
	}

	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		if (!f.delete()) {
			_log.debug("cannot delete " + f);
		}
	}

	/** Registers the end-of-run work: saving the licence state. */
	public static void initServices() {
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				LicenseInfo.getInstance().saveState();
			} catch (RuntimeException e) {
				System.err.println("cannot save the licence state: " + e);
			}
		}, "studio-shutdown"));
	}

	/**
	 * Checks the licence and readies the recorder. Without a licence the user interface is told (its licence
	 * dialog); the start goes on as the studio's code does without a licence. With a floating licence the user
	 * chooses its features (its startup dialogs), unless asked not to be asked again.
	 */
	public static synchronized void initialize(Class<?> appClass, AppCallbackHandler callbacks, long startTime) {
		Headless h = get();
		if (h.initialized) {
			return;
		}
		h.initialized = true;
		callbacks.showSplashMessage("Checking License...");
		LicenseInfo info = LicenseInfo.getInstance();
		if (!info.isLicensed()) {
			_log.warn("no valid licence: " + info.getDetails());
			callbacks.handleLicense(info);
		} else if (info.isFloatingLicense() && DialogRegistry.getHandler() != null
				&& !AppContext.getInstance().getBoolean(DeviceSetting.SUSPEND_FLOATING_DIALOG)) {
			DialogRegistry.getHandler().showStartupDialogs();
		}
		callbacks.showSplashMessage("Initializing Recorder...");
		callbacks.initRecorder();
		_log.info(appClass.getSimpleName() + " initialized in " + (System.currentTimeMillis() - startTime) + " ms");
	}

	/** For a standalone dialog: the whole start-up below the user interface in one call. */
	public static void start(Class<?> appClass, AppCallbackHandler callbacks, long startTime) {
		if (instance == null) {
			init(new String[0]);
		}
		loadConfiguration();
		prepareEnvironment();
		initialize(appClass, callbacks, startTime);
	}
}
