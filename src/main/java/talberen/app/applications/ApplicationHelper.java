package talberen.app.applications;

import com.experitest.device.DevicePlatform;
import com.experitest.device.PlatformCompatibility;
import com.experitest.talberen.applications.ApplicationNames;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.talberen.applications.Applications;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/** Rules and helpers of the applications pane: restricted applications, sorting, language files. */
class ApplicationHelper {

	private static final Logger log = Logger.getLogger(ApplicationHelper.class);

	/** Language resources inside an application package: iOS .lproj string tables, Android string values. */
	private static final Pattern IOS_LANGUAGE = Pattern.compile("(^|.*/)[^/]+\\.lproj/[^/]+\\.strings$");
	private static final Pattern ANDROID_LANGUAGE = Pattern.compile("^res/values[^/]*/strings\\.xml$");

	/** An iOS application cannot be used until its instrumented copy is in the applications folder. */
	static boolean isRestricted(ApplicationType app) {
		// A null app is not restricted. The copy is named after the package name with slashes and
		// backslashes turned to underscores, so package com.a/b looks for com.a_b.1.ipa.
		return app != null && Applications.isIosApplication(app)
				&& !new File(PlatformCompatibility.getAppsDirectory(), app.getPackageName().replaceAll("[\\\\/]", "_") + ".1.ipa").exists();
	}

	static int compareApplications(ApplicationType a, ApplicationType b) {
		int byName = compareValues(ApplicationNames.getName(a), ApplicationNames.getName(b));
		// Applications with the same name are ordered by version.
		return byName != 0 ? byName : compareValues(a.getVersion(), b.getVersion());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static int compareValues(Object first, Object second) {
		// The same reference, including two nulls, gives 0; null sorts before any value.
		if (first == second) {
			return 0;
		}
		if (first == null) {
			return -1;
		}
		if (second == null) {
			return 1;
		}
		// Values of exactly the same Comparable class compare natively, so numbers order
		// numerically. Strings and mixed classes compare by toString ignoring case, so "b" follows
		// "A".
		if (first instanceof Comparable && first.getClass() == second.getClass() && !(first instanceof String)) {
			return ((Comparable) first).compareTo(second);
		}
		return String.CASE_INSENSITIVE_ORDER.compare(first.toString(), second.toString());
	}

	/** The folder the language-file chooser starts in. */
	static String getAbsolutePath() {
		return new File(System.getProperty("user.home")).getAbsolutePath();
	}

	/**
	 * Copies the language files of the registered application described by appDescription (its display text)
	 * into directory, keeping their paths inside the package. Returns the number of files written.
	 */
	static int extractLanguageFiles(File directory, String appDescription, DevicePlatform platform) throws IOException {
		ApplicationType app = null;
		// The first registered application whose display text equals appDescription wins.
		for (ApplicationType candidate : ApplicationRegistry.getInstance().getApplications(true)) {
			if (candidate.toString().equals(appDescription)) {
				app = candidate;
				break;
			}
		}
		// getFile is preferred; getOriginalFile is used only when it is null.
		File file = app == null ? null : app.getFile() != null ? app.getFile() : app.getOriginalFile();
		if (file == null || !file.isFile()) {
			throw new IOException("No application file for " + appDescription);
		}
		// Every platform other than ANDROID uses the iOS pattern.
		Pattern pattern = platform == DevicePlatform.ANDROID ? ANDROID_LANGUAGE : IOS_LANGUAGE;
		int count = 0;
		try (ZipFile zip = new ZipFile(file)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory() || !pattern.matcher(entry.getName()).matches()) {
					continue;
				}
				File target = new File(directory, entry.getName());
				// An entry whose path resolves outside directory, such as one starting "../", is
				// skipped and not counted.
				if (!target.getCanonicalFile().toPath().startsWith(directory.getCanonicalFile().toPath())) {
					continue;
				}
				target.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entry)) {
					// A file already at the target is overwritten.
					Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				// Only files actually written are counted.
				count++;
			}
		}
		log.info("Extracted " + count + " language files of " + appDescription + " to " + directory);
		return count;
	}
}
