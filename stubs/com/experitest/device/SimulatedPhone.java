/* Stand-in for the device agent of a real phone: a simulated phone (see README, "Stand-ins"). */
package com.experitest.device;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;
import javax.imageio.ImageIO;

/**
 * A simulated phone. Its screen is a PNG file (read anew on every capture, turned for landscape); it keeps
 * installed apps, the app in front, location, orientation and a log, and answers every call from that state.
 * Clicks, typing, swipes and keys are written to its log.
 */
public class SimulatedPhone implements PhoneConnection {
	private final String serial;
	private final DevicePlatform platform;
	private final File screenFile;
	private final Map<String, String> properties = new LinkedHashMap<>();
	private final Map<String, File> apps = new LinkedHashMap<>();
	private final List<String> log = new ArrayList<>();
	private String foreground;
	private String orientation = "portrait";
	private String location;
	private boolean online = true;
	private long bootTime = System.currentTimeMillis();
	private int inputEvents;
	private File storage;

	public SimulatedPhone(String serial, DevicePlatform platform, File screenFile) {
		this.serial = serial;
		this.platform = platform;
		this.screenFile = screenFile;
		properties.put("model", "Simulated " + platform.getDisplayName());
		properties.put("manufacturer", "Talberen");
		properties.put("os.version", platform == DevicePlatform.ANDROID ? "8.0" : "11.0");
		properties.put("category", "PHONE");
		properties.put("emulator", "false");
		for (String system : platform == DevicePlatform.ANDROID
				? new String[] { "com.android.settings", "com.android.chrome" }
				: new String[] { "com.apple.Preferences", "com.apple.mobilesafari" }) {
			apps.put(system, new File("/system/app/" + system));
		}
		log("boot completed");
	}

	private synchronized void log(String line) {
		log.add(new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date()) + " " + serial + ": " + line);
	}

	public File getScreenFile() {
		return screenFile;
	}

	@Override public String getSerialNumber() { return serial; }
	@Override public DevicePlatform getPlatform() { return platform; }
	@Override public synchronized boolean isOnline() { return online; }

	@Override
	public synchronized void connect() throws IOException {
		if (!screenFile.isFile()) {
			online = false;
			throw new IOException("Simulated phone " + serial + " has no screen file " + screenFile);
		}
		if (!online) {
			online = true;
			log("agent connected");
		}
	}

	@Override
	public synchronized void disconnect() {
		if (online) {
			log("agent disconnected");
		}
		online = false;
	}

	private void checkOnline() {
		if (!online) {
			throw new IllegalStateException("Simulated phone " + serial + " is offline");
		}
	}

	@Override
	public synchronized Map<String, String> getProperties() {
		Map<String, String> p = new LinkedHashMap<>(properties);
		p.put("orientation", orientation);
		if (location != null) {
			p.put("location", location);
		}
		return p;
	}

	@Override
	public synchronized BufferedImage getScreen() throws IOException {
		checkOnline();
		BufferedImage img = ImageIO.read(screenFile);
		if (img == null) {
			throw new IOException("Not an image: " + screenFile);
		}
		if (!"landscape".equals(orientation)) {
			return img;
		}
		BufferedImage turned = new BufferedImage(img.getHeight(), img.getWidth(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = turned.createGraphics();
		g.translate(img.getHeight(), 0);
		g.rotate(Math.PI / 2);
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return turned;
	}

	@Override
	public synchronized Dimension getScreenSize() {
		try {
			BufferedImage img = ImageIO.read(screenFile);
			if (img != null) {
				return "landscape".equals(orientation) ? new Dimension(img.getHeight(), img.getWidth())
						: new Dimension(img.getWidth(), img.getHeight());
			}
		} catch (IOException e) {
			// no screen: size 0
		}
		return new Dimension(0, 0);
	}

	private void checkPoint(int x, int y) {
		Dimension d = getScreenSize();
		if (x < 0 || y < 0 || x >= d.width || y >= d.height) {
			throw new IllegalArgumentException("Point " + x + "," + y + " is outside the screen " + d.width + "x" + d.height);
		}
	}

	@Override
	public synchronized void click(int x, int y) {
		checkOnline();
		checkPoint(x, y);
		inputEvents++;
		log("click " + x + "," + y);
	}

	@Override
	public synchronized void type(String text) {
		checkOnline();
		inputEvents++;
		log("type \"" + text + "\"");
	}

	@Override
	public synchronized void swipe(int x1, int y1, int x2, int y2, int durationMs) {
		checkOnline();
		checkPoint(x1, y1);
		checkPoint(x2, y2);
		inputEvents++;
		log("swipe " + x1 + "," + y1 + " -> " + x2 + "," + y2 + " in " + durationMs + " ms");
	}

	@Override
	public synchronized void sendKey(String key) {
		checkOnline();
		inputEvents++;
		String k = key.replace("{", "").replace("}", "").toUpperCase();
		if (k.equals("HOME")) {
			foreground = null;
		}
		log("key " + k);
	}

	/**
	 * The package an application file holds: an .ipa's entry names it; else the file name, without the version
	 * number (".1") that the studio's application repository gives its copies.
	 */
	static String packageOf(File app) {
		String name = app.getName().replaceFirst("\\.(apk|ipa|app|zip)$", "").replaceFirst("\\.\\d+$", "");
		if (app.isFile()) {
			try (ZipFile zip = new ZipFile(app)) {
				String[] found = { null };
				zip.stream().forEach(e -> {
					String n = e.getName();
					if (found[0] == null && n.matches("Payload/[^/]+\\.app/")) {
						found[0] = n.substring(8, n.length() - 5);
					}
				});
				if (found[0] != null) {
					return found[0];
				}
			} catch (IOException e) {
				// not a zip: the file name is the package
			}
		}
		return name;
	}

	@Override
	public synchronized String install(File app, boolean instrument) throws IOException {
		checkOnline();
		if (!app.exists()) {
			log("install failed: " + app + " not found");
			throw new IOException("INSTALL_FAILED_INVALID_URI: " + app + " does not exist");
		}
		String pkg = packageOf(app);
		if (app.isFile()) {
			// the phone keeps its own copy, as a phone does
			if (storage == null) {
				storage = Files.createTempDirectory("phone-" + serial).toFile();
				storage.deleteOnExit();
			}
			File copy = new File(storage, app.getName());
			Files.copy(app.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			copy.deleteOnExit();
			app = copy;
		}
		apps.put(pkg, app);
		log("installed " + pkg + (instrument ? " (instrumented)" : "") + " from " + app.getName());
		return pkg;
	}

	@Override
	public synchronized boolean uninstall(String packageName) {
		checkOnline();
		boolean removed = apps.remove(packageName) != null;
		if (packageName.equals(foreground)) {
			foreground = null;
		}
		log((removed ? "uninstalled " : "uninstall failed, not installed: ") + packageName);
		return removed;
	}

	@Override
	public synchronized void launch(String packageName) throws IOException {
		checkOnline();
		if (!apps.containsKey(packageName)) {
			log("launch failed, not installed: " + packageName);
			throw new IOException("Application " + packageName + " is not installed");
		}
		foreground = packageName;
		log("launched " + packageName);
	}

	@Override
	public synchronized boolean clearData(String packageName) {
		checkOnline();
		boolean installed = apps.containsKey(packageName);
		log((installed ? "cleared data of " : "clear data failed, not installed: ") + packageName);
		return installed;
	}

	@Override
	public synchronized boolean close(String packageName) {
		checkOnline();
		boolean installed = apps.containsKey(packageName);
		if (packageName.equals(foreground)) {
			foreground = null;
		}
		log((installed ? "closed " : "close failed, not installed: ") + packageName);
		return installed;
	}

	@Override
	public synchronized List<String> getInstalledApplications() {
		checkOnline();
		return new ArrayList<>(apps.keySet());
	}

	public synchronized String getForeground() {
		return foreground;
	}

	@Override
	public synchronized File pull(String packageName, File destination) throws IOException {
		checkOnline();
		// a package is pulled by its name or by its path on the phone (/data/app/<package>-1.apk)
		String pkg = packageName.replaceFirst("^/data/app/(.+)-\\d+\\.apk$", "$1");
		File src = apps.get(pkg);
		if (src == null || !src.isFile()) {
			throw new IOException("Cannot pull " + packageName + ": no application file on the phone");
		}
		File target = destination.isDirectory()
				? new File(destination, pkg + src.getName().replaceFirst("^.*?(\\.[a-z]+)?$", "$1")) : destination;
		Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		log("pulled " + packageName + " to " + target);
		return target;
	}

	/** The shell answers the commands the studio sends; anything else is "not found", as a shell says. */
	@Override
	public synchronized String executeShell(String command) {
		checkOnline();
		String c = command.trim();
		StringBuilder out = new StringBuilder();
		if (c.startsWith("pm list packages")) {
			for (Map.Entry<String, File> e : apps.entrySet()) {
				out.append("package:");
				if (c.contains("-f")) {
					String path = e.getValue().getPath();
					out.append(path.startsWith("/system/") ? path : "/data/app/" + e.getKey() + "-1.apk").append('=');
				}
				out.append(e.getKey()).append('\n');
			}
		} else if (c.startsWith("dumpsys activity activities")) {
			int i = 0;
			for (String pkg : apps.keySet()) {
				out.append("  * TaskRecord{").append(i++).append("} A=").append(pkg).append('\n');
				out.append("    realActivity=").append(pkg).append("/.MainActivity").append('\n');
				out.append("    state=").append(pkg.equals(foreground) ? "RESUMED" : "STOPPED").append('\n');
			}
		} else if (c.startsWith("getprop")) {
			for (Map.Entry<String, String> e : getProperties().entrySet()) {
				out.append('[').append(e.getKey()).append("]: [").append(e.getValue()).append("]\n");
			}
		} else if (c.startsWith("setprop ")) {
			String[] f = c.split("\\s+"); // screen.size: the screen window's zoom rate
			properties.put(f[1], f[2]);
		} else if (c.equals("logcat -c")) {
			log.clear();
		} else if (c.startsWith("top")) {
			out.append(getProcesses());
		} else if (c.startsWith("input tap ")) {
			String[] f = c.split("\\s+");
			click(Integer.parseInt(f[2]), Integer.parseInt(f[3]));
		} else if (c.startsWith("input text ")) {
			type(c.substring("input text ".length()));
		} else if (c.startsWith("echo ")) {
			out.append(c.substring(5)).append('\n');
		} else if (c.startsWith("camera-inject ") || c.startsWith("play-audio ")) {
			File media = new File(c.substring(c.indexOf(' ') + 1).trim());
			out.append(media.isFile() ? (c.startsWith("camera") ? "camera image: " : "playing: ") + media.getName()
					: c.substring(0, c.indexOf(' ')) + ": " + media + ": file not found").append('\n');
		} else if (c.startsWith("am start -a android.intent.action.VIEW -d ")) {
			String browser = platform == DevicePlatform.ANDROID ? "com.android.chrome" : "com.apple.mobilesafari";
			foreground = apps.containsKey(browser) ? browser : foreground;
			out.append("Starting: Intent { act=android.intent.action.VIEW dat=")
					.append(c.substring("am start -a android.intent.action.VIEW -d ".length())).append(" }\n");
		} else if (c.equals("nv cancel") || c.startsWith("nv apply ")) {
			String profile = c.equals("nv cancel") ? null : c.substring("nv apply ".length()).replace("\"", "");
			if (profile == null) {
				properties.remove("network.profile");
			} else {
				properties.put("network.profile", profile);
			}
			out.append("network profile: ").append(profile == null ? "none" : profile).append('\n');
		} else {
			out.append("sh: ").append(c.split("\\s+")[0]).append(": not found\n");
		}
		log("shell " + c);
		return out.toString();
	}

	/** The processes as `top -b -n 1` lists them; a reading of the agent, which the phone does not log. */
	@Override
	public synchronized String getProcesses() {
		checkOnline();
		StringBuilder out = new StringBuilder("PID CPU% RSS NAME\n");
		int pid = 100;
		long up = Math.max(1, (System.currentTimeMillis() - bootTime) / 1000);
		for (String pkg : apps.keySet()) {
			boolean front = pkg.equals(foreground);
			double cpu = front ? Math.min(90, 5 + inputEvents * 100.0 / up) : 0.1;
			long rss = 20000 + (pkg.hashCode() & 0x7fff) + (front ? 40000 : 0);
			out.append(pid++).append(' ').append(String.format(java.util.Locale.US, "%.1f", cpu)).append("% ")
					.append(rss).append(' ').append(pkg).append('\n');
		}
		return out.toString();
	}

	@Override
	public synchronized String getLog() {
		checkOnline();
		return String.join("\n", log) + "\n";
	}

	@Override
	public synchronized void setLocation(double latitude, double longitude) {
		checkOnline();
		if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
			throw new IllegalArgumentException("No such location: " + latitude + "," + longitude);
		}
		location = latitude + "," + longitude;
		log("location set to " + location);
	}

	@Override
	public synchronized void clearLocation() {
		checkOnline();
		location = null;
		log("location cleared");
	}

	@Override
	public synchronized String getLocation() {
		return location;
	}

	@Override
	public synchronized void setOrientation(String orientation) {
		checkOnline();
		if (!orientation.equalsIgnoreCase("portrait") && !orientation.equalsIgnoreCase("landscape")) {
			throw new IllegalArgumentException("Unknown orientation: " + orientation);
		}
		this.orientation = orientation.toLowerCase();
		log("orientation " + this.orientation);
	}

	@Override
	public synchronized String getOrientation() {
		return orientation;
	}

	@Override
	public synchronized void reboot() {
		checkOnline();
		log("reboot");
		foreground = null;
		orientation = "portrait";
		bootTime = System.currentTimeMillis();
		inputEvents = 0;
		log("boot completed");
	}

	@Override
	public synchronized void shake() {
		checkOnline();
		inputEvents++;
		log("shake");
	}
}
