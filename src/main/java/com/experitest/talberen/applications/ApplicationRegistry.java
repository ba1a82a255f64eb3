package com.experitest.talberen.applications;

import com.experitest.device.DevicePlatform;
import com.experitest.device.PlatformCompatibility;
import com.experitest.utils.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The application manager's store: imported app files are copied to the apps folder and described by a
 * properties file each (apps/registry/&lt;id&gt;.properties). One table row per application; its versions can be switched.
 */
public class ApplicationRegistry {
	private static final Logger log = Logger.getLogger(ApplicationRegistry.class);
	/**
	 * Created lazily under the class lock in `getInstance`.
	 */
	private static ApplicationRegistry instance;

	private final List<ApplicationType> all = new ArrayList<ApplicationType>();
	private final List<ApplicationType> rows = new ArrayList<ApplicationType>();
	/**
	 * Maps an application key to the id of the version the user chose. Without an entry, the
	 * newest upload is shown.
	 */
	private final Map<String, Long> shown = new HashMap<String, Long>();
	/**
	 * Copy-on-write, so `fireChanged` can iterate without the registry lock while listeners are
	 * being added.
	 */
	private final List<ApplicationTableListener> listeners = new CopyOnWriteArrayList<ApplicationTableListener>();
	private ApplicationType lastImported;

	public static synchronized ApplicationRegistry getInstance() {
		if (instance == null)
			instance = new ApplicationRegistry();
		return instance;
	}

	private ApplicationRegistry() {
		File[] files = registryDir().listFiles((d, n) -> n.endsWith(".properties"));
		if (files != null) {
			for (File f : files) {
				try (InputStream in = new FileInputStream(f)) {
					Properties p = new Properties();
					p.load(in);
					all.add(ApplicationType.fromProperties(p));
				} catch (Exception e) {
					// A broken entry is skipped, and the other entries still load.
					log.warn("Skipping unreadable application entry " + f, e);
				}
			}
		}
		rebuildRows();
	}

	private static File registryDir() {
		File dir = new File(PlatformCompatibility.getAppsDirectory(), "registry");
		dir.mkdirs();
		return dir;
	}

	/** One row per application key: the version the user chose, else the newest. */
	private synchronized void rebuildRows() {
		Map<String, ApplicationType> byKey = new LinkedHashMap<String, ApplicationType>();
		for (ApplicationType a : all) {
			ApplicationType current = byKey.get(a.getKey());
			Long chosen = shown.get(a.getKey());
			// With a chosen id, only that version replaces the first one seen. Otherwise a
			// strictly later upload time wins, so on a tie the earlier entry in `all` stays.
			if (current == null || (chosen != null ? a.getId() == chosen : a.getUploadTime() > current.getUploadTime()))
				byKey.put(a.getKey(), a);
		}
		rows.clear();
		rows.addAll(byKey.values());
		rows.sort(Applications.DEFAULT_COMPARATOR);
	}

	/**
	 * Called outside the synchronized blocks, so listener callbacks run without holding the
	 * registry lock.
	 */
	private void fireChanged() {
		Map<String, List<ApplicationType>> versions = getVersions();
		for (ApplicationTableListener l : listeners) {
			l.updateAppVersions(versions);
			l.notifyApplicationChanged();
		}
	}

	/** The versions of each application, by name. */
	public synchronized Map<String, List<ApplicationType>> getVersions() {
		Map<String, List<ApplicationType>> map = new LinkedHashMap<String, List<ApplicationType>>();
		// Grouped by name, whereas rows are grouped by key.
		for (ApplicationType a : all)
			map.computeIfAbsent(a.getName(), k -> new ArrayList<ApplicationType>()).add(a);
		return map;
	}

	public void addApplicationListener(ApplicationTableListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
		// A listener gets the current versions at once, even when it was already registered.
		listener.updateAppVersions(getVersions());
	}

	public synchronized int getApplicationCount() {
		return rows.size();
	}

	public synchronized ApplicationType getApplication(int row) {
		// An out-of-range row gives null.
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	public synchronized int indexOf(ApplicationType app) {
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).getId() == app.getId())
				return i;
		return -1;
	}

	public boolean isCloudApplication(int row) {
		ApplicationType a = getApplication(row);
		return a != null && a.isCloudApp();
	}

	/** Shows another version of the application in this row. */
	public void selectVersion(int row, String version) {
		ApplicationType current = getApplication(row);
		if (current == null)
			return;
		synchronized (this) {
			// If no version string matches, nothing changes, but listeners are still notified. If
			// several versions match, the last one in `all` is shown.
			for (ApplicationType a : all)
				if (a.getKey().equals(current.getKey()) && version.equals(a.getVersion()))
					shown.put(a.getKey(), a.getId());
			rebuildRows();
		}
		fireChanged();
	}

	/** Removes the application in this row (the version shown) and its copied file. */
	public void removeApplication(int row) {
		ApplicationType a = getApplication(row);
		if (a == null)
			return;
		synchronized (this) {
			all.remove(a);
			new File(registryDir(), a.getId() + ".properties").delete();
			// The file is deleted only when it lies directly in the apps folder. A file elsewhere
			// is left alone.
			if (a.getFile() != null && a.getFile().getParentFile() != null
					&& a.getFile().getParentFile().equals(PlatformCompatibility.getAppsDirectory()))
				a.getFile().delete();
			// The choice is cleared so the row falls back to the newest remaining version of the
			// key.
			shown.remove(a.getKey());
			rebuildRows();
		}
		fireChanged();
	}

	/** Imported and cloud applications; without {@code includeCloud} only those with a local file. */
	public synchronized List<ApplicationType> getApplications(boolean includeCloud) {
		return rows.stream().filter(a -> includeCloud || !a.isCloudApp()).collect(Collectors.toList());
	}

	public synchronized List<ApplicationType> getApplications(DevicePlatform platform) {
		return rows.stream().filter(a -> a.getPlatform() == platform).collect(Collectors.toList());
	}

	public List<ApplicationType> getPlatformApplications(DevicePlatform platform) {
		return getApplications(platform);
	}

	public List<String> getApplicationNames(DevicePlatform platform) {
		return getApplications(platform).stream().map(ApplicationType::toString).collect(Collectors.toList());
	}

	/** The Android packages of the imported applications. */
	public List<String> getPackages() {
		// `distinct` keeps each package once, in row order.
		return getApplications(DevicePlatform.ANDROID).stream().map(ApplicationType::getPackageName).distinct()
				.collect(Collectors.toList());
	}

	/** The launchable activities ("package/activity") of one package, or of every Android application for null. */
	public List<String> getActivities(String packageName) {
		List<String> list = new ArrayList<String>();
		for (ApplicationType a : getApplications(DevicePlatform.ANDROID))
			if (packageName == null || packageName.equals(a.getPackageName()))
				for (String activity : a.getActivities())
					list.add(a.getPackageName() + "/" + activity);
		return list;
	}

	public static ApplicationType findApplication(String key, Long id) {
		ApplicationRegistry r = getInstance();
		synchronized (r) {
			for (ApplicationType a : r.all)
				if (a.toString().equals(key) && (id == null || a.getId() == id))
					return a;
		}
		return null;
	}

	public ApplicationType getLastImportedApplication() {
		return lastImported;
	}

	/** Copies the app file into the apps folder, reads what it can about it and adds it as a new version. */
	public ApplicationType importApplication(File source, Progress progress) throws IOException {
		if (source == null || !source.exists())
			throw new IOException("Application file not found: " + source);
		if (progress != null) {
			progress.setMinMaxBounds(0, 3);
			progress.setProgressStat(0, "Reading " + source.getName());
		}
		String fileName = source.getName();
		// Only the extension is lower-cased. "MyApp-1.2.3.apk" gives ext "apk" and base
		// "MyApp-1.2.3".
		String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "";
		String base = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
		DevicePlatform platform = ext.equals("apk") ? DevicePlatform.ANDROID : ext.equals("ipa") ? DevicePlatform.IOS
				: ext.equals("app") ? DevicePlatform.IOS_APP : ext.equals("xap") || ext.equals("appx") ? DevicePlatform.WP8
						: ext.equals("cod") || ext.equals("jad") ? DevicePlatform.BB : DevicePlatform.UNKNOWN;
		Map<String, String> info = platform.isIos() ? readPlist(source) : new LinkedHashMap<String, String>();
		// The version needs at least two dot-separated numbers. "MyApp-1.2.3" gives name "MyApp"
		// and version "1.2.3", while "MyApp_v2" does not match.
		Matcher m = Pattern.compile("^(.*?)[-_ ]v?(\\d+(?:\\.\\d+)+)$").matcher(base);
		// Info.plist values, when read, take precedence over the file name.
		String name = info.getOrDefault("CFBundleDisplayName", info.getOrDefault("CFBundleName", m.matches() ? m.group(1) : base));
		String version = info.getOrDefault("CFBundleShortVersionString", info.getOrDefault("CFBundleVersion", m.matches() ? m.group(2) : null));
		String key = info.getOrDefault("CFBundleIdentifier", m.matches() ? m.group(1) : base);
		// A true result from `setProgressStat` is taken as a cancel, and the method returns null
		// before anything is copied.
		if (progress != null && progress.setProgressStat(1, "Copying " + fileName))
			return null;
		ApplicationType app;
		synchronized (this) {
			// Starts from the current time but stays above every existing id. Ids stay unique even
			// for two imports in the same millisecond or after a clock step back.
			long id = System.currentTimeMillis();
			for (ApplicationType a : all)
				id = Math.max(id, a.getId() + 1);
			int n = 1;
			File copy;
			// Slashes in the key become '_' so the copy stays directly in the apps folder. For key
			// "com.x" and ext "ipa", the first free name of "com.x.1.ipa", "com.x.2.ipa" and so on
			// is used.
			while ((copy = new File(PlatformCompatibility.getAppsDirectory(), key.replaceAll("[\\\\/]", "_") + "." + n + (ext.isEmpty() ? "" : "." + ext))).exists())
				n++;
			// A .app bundle is a folder, so it is copied recursively.
			if (source.isDirectory())
				copyDirectory(source, copy);
			else
				Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			app = new ApplicationType(id, name, version, key, platform, copy);
			app.setImportInfo(source, System.currentTimeMillis(), null, new ArrayList<String>());
			try (FileOutputStream out = new FileOutputStream(new File(registryDir(), id + ".properties"))) {
				app.toProperties().store(out, "application");
			}
			all.add(app);
			// A new import becomes the version shown for its key.
			shown.put(key, id);
			rebuildRows();
			lastImported = app;
		}
		if (progress != null)
			progress.setProgressStat(3, "Imported " + name);
		fireChanged();
		return app;
	}

	private static void copyDirectory(File from, File to) throws IOException {
		to.mkdirs();
		File[] files = from.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory())
					copyDirectory(f, new File(to, f.getName()));
				else
					Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
	}

	/** The string keys of an iOS app's Info.plist (XML plists only), from an .ipa or an .app folder. */
	private static Map<String, String> readPlist(File app) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		try {
			InputStream in = null;
			ZipFile zip = null;
			if (app.isDirectory()) {
				File plist = new File(app, "Info.plist");
				if (plist.exists())
					in = new FileInputStream(plist);
			} else {
				zip = new ZipFile(app);
				for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
					ZipEntry entry = e.nextElement();
					// Only the app bundle's own plist directly under Payload matches; nested
					// plists do not. If several match, the last one wins.
					if (entry.getName().matches("Payload/[^/]+\\.app/Info\\.plist"))
						in = zip.getInputStream(entry);
				}
			}
			if (in != null) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Plists usually declare a DTD; with these features off, the parser neither
				// fetches it nor expands external entities.
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				NodeList dict = factory.newDocumentBuilder().parse(in).getElementsByTagName("dict");
				// The first dict in document order is the top-level one. Without a dict this
				// throws, and the catch returns an empty map.
				NodeList nodes = ((Element) dict.item(0)).getChildNodes();
				String keyName = null;
				for (int i = 0; i < nodes.getLength(); i++) {
					if (!(nodes.item(i) instanceof Element))
						continue;
					Element el = (Element) nodes.item(i);
					// Only direct key/string pairs are kept. A key followed by a non-string value
					// is dropped when the next key replaces it.
					if (el.getTagName().equals("key"))
						keyName = el.getTextContent();
					else if (keyName != null && el.getTagName().equals("string"))
						map.put(keyName, el.getTextContent());
				}
				in.close();
			}
			if (zip != null)
				zip.close();
		} catch (Exception e) {
			// Import still goes on with names taken from the file name.
			log.info("No readable Info.plist in " + app + ": " + e.getMessage());
		}
		return map;
	}
}
