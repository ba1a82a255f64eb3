/* Stand-in for the agent's command engine: runs test commands on the simulated phones through their
   PhoneConnection, keeps the steps of the run and writes an HTML report. An element is found by its images on the
   phone's screen, read from the project's zone folder and looked for as the studio's own search does (each image's
   scan, inside the zone's area); in the zone TEXT the element is a text, found where the text recognition reads it on
   the screen. The index-th place found is the element, and a click goes to its centre. A simulated
   phone shows only its screen image: commands that need a native or web UI tree end as a failed step that says so. */
package com.experitest.image.agent;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.PhoneConnection;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageEntry;
import com.experitest.image.ImageItem;
import com.experitest.image.ocr.OcrHelper;
import com.experitest.talberen.model.ElementModel;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class Controller {
	private static final Logger log = Logger.getLogger(Controller.class);
	public static DefaultControllerUI controllerUI;
	private static volatile boolean stop;

	private final String clientId;
	private String applicationTitle;
	private String projectBaseDirectory;
	private final Properties language = new Properties();
	private File reportFolder;
	private String testName;
	private boolean showPassImageInReport = true;
	private Device device;
	private long videoStart = -1;
	private String monitoredApp;
	private long monitorStart;
	private final List<String[]> steps = new ArrayList<String[]>();
	private String stepsGroup;
	private int defaultTimeout;
	private String ocrLanguage = "en";
	private String context = "NATIVE";
	private Map<String, Object> lastResult = new LinkedHashMap<String, Object>();

	public Controller(String clientId) {
		this.clientId = clientId;
	}

	public static void setStop(boolean value) {
		stop = value;
	}

	/** Breaks a long message into lines of at most max characters, at spaces where it can. */
	public static String handleLongExceStr(String message, int max) {
		if (message == null || message.length() <= max) {
			return message;
		}
		StringBuilder sb = new StringBuilder();
		int lineLen = 0;
		for (String word : message.split(" ")) {
			while (word.length() > max) {
				if (lineLen > 0) {
					sb.append('\n');
				}
				sb.append(word, 0, max).append('\n');
				word = word.substring(max);
				lineLen = 0;
			}
			if (lineLen > 0 && lineLen + 1 + word.length() > max) {
				sb.append('\n');
				lineLen = 0;
			} else if (lineLen > 0) {
				sb.append(' ');
				lineLen++;
			}
			sb.append(word);
			lineLen += word.length();
		}
		return sb.toString();
	}

	/** Runs the public command method of this name with as many arguments, converting the text arguments. */
	public Map<String, Object> invoke(String method, String[] args) {
		for (Method m : Controller.class.getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length && !Modifier.isStatic(m.getModifiers())
					&& m.getDeclaringClass() == Controller.class && !method.equals("invoke")) {
				Object[] values = new Object[args.length];
				Class<?>[] types = m.getParameterTypes();
				try {
					for (int i = 0; i < args.length; i++) {
						values[i] = convert(args[i], types[i]);
					}
					Object r = m.invoke(this, values);
					if (r instanceof Map) {
						return new LinkedHashMap<String, Object>((Map<String, Object>) r);
					}
					return result(true, method, r == null ? null : String.valueOf(r));
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof StepFailed) {
						return result(false, method, e.getCause().getMessage());
					}
					return failure(method, e.getCause() == null ? e : e.getCause());
				} catch (Exception e) {
					return failure(method, e);
				}
			}
		}
		return failure(method, new IllegalArgumentException("Unknown command " + method + " with " + args.length + " arguments"));
	}

	/** A step that fails for a reason the run goes on after, as a step that fails its check (no "exception" that stops the run). */
	private static class StepFailed extends RuntimeException {
		private static final long serialVersionUID = 1L;

		StepFailed(String message) {
			super(message);
		}
	}

	private static Object convert(String s, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return s.isEmpty() ? 0 : Integer.valueOf(s.trim());
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(s.trim());
		}
		if (type == double.class || type == Double.class) {
			return s.isEmpty() ? 0d : Double.valueOf(s.trim());
		}
		if (type == long.class || type == Long.class) {
			return s.isEmpty() ? 0L : Long.valueOf(s.trim());
		}
		return s;
	}

	private Map<String, Object> failure(String method, Throwable e) {
		Map<String, Object> r = result(false, method, e.getMessage());
		r.put("exception", e.getClass().getName());
		return r;
	}

	private Map<String, Object> result(boolean status, String command, String text) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("status", status);
		String line = command + (status ? " succeeded" : " failed") + (text == null ? "" : ": " + text);
		r.put("logLine", line);
		if (text != null) {
			r.put(status ? "text" : "errorMessage", text);
		}
		synchronized (steps) {
			steps.add(new String[] { new SimpleDateFormat("HH:mm:ss").format(new Date()), stepsGroup == null ? command : stepsGroup + " \u203a " + command, status ? "Passed" : "Failed",
					text == null ? "" : text });
		}
		lastResult = r;
		log.info(clientId + " " + line);
		return r;
	}

	public void initCommandParams() {
		lastResult = new LinkedHashMap<String, Object>();
	}

	public Map<String, Object> getLastCommandResultMap() {
		return lastResult;
	}

	public Map<String, Object> setApplicationTitle(String title) {
		applicationTitle = title;
		return result(true, "setApplicationTitle", title);
	}

	public Map<String, Object> setProjectBaseDirectory(String dir) {
		if (!new File(dir).isDirectory()) {
			return result(false, "setProjectBaseDirectory", "No project folder " + dir);
		}
		projectBaseDirectory = dir;
		return result(true, "setProjectBaseDirectory", dir);
	}

	public Map<String, Object> setLanguagePropertiesFile(String file) throws IOException {
		File f = new File(file);
		if (!f.isAbsolute() && projectBaseDirectory != null) {
			f = new File(projectBaseDirectory, file);
		}
		try (InputStream in = new FileInputStream(f)) {
			language.clear();
			language.load(in);
		}
		return result(true, "setLanguagePropertiesFile", language.size() + " substitutions from " + f);
	}

	public Map<String, String> setReporter(String reporterName, String directory, String name) {
		testName = name == null || name.isEmpty() ? "test" : name;
		reportFolder = new File(directory, testName.replaceAll("[^A-Za-z0-9._-]", "_") + "_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()));
		reportFolder.mkdirs();
		synchronized (steps) {
			steps.clear();
		}
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("status", "true");
		r.put("text", new File(reportFolder, "index.html").getPath());
		r.put("reporter", reporterName);
		return r;
	}

	public Map<String, Object> setShowPassImageInReport(boolean show) {
		showPassImageInReport = show;
		return result(true, "setShowPassImageInReport", String.valueOf(show));
	}

	public Map<String, Object> setDevice(String name) {
		Device d = DeviceManager.getInstance().getDevice(name);
		if (d == null && name != null && name.contains(":")) {
			d = DeviceManager.getInstance().getDevice(name.substring(name.indexOf(':') + 1));
		}
		if (d == null) {
			throw new InternalException(null, "Device " + name + " is not in the devices list", InternalException.USER_INPUT_ERROR);
		}
		device = d;
		return result(true, "setDevice", d.toString());
	}

	private PhoneConnection phone() {
		if (device == null) {
			List<Device> all = DeviceManager.getInstance().getDevices();
			for (Device d : all) {
				if (d.isConnected()) {
					device = d;
					break;
				}
			}
		}
		if (device == null || device.getPhone() == null || !device.getPhone().isOnline()) {
			throw new InternalException(null, "No connected device" + (device == null ? "" : ": " + device + " is offline"),
					InternalException.DEVICE_INTERACTION);
		}
		return device.getPhone();
	}

	private String substitute(String text) {
		return language.getProperty(text, text);
	}

	/** Where the element is on the phone's screen: the index-th place found (waiting up to the default timeout), or null. */
	private java.awt.Rectangle findElement(String zone, String element, int index) {
		long end = System.currentTimeMillis() + defaultTimeout;
		List<java.awt.Rectangle> places = findElements(zone, element, null);
		while (places.size() <= index && !stop && System.currentTimeMillis() < end) {
			pause(Math.min(500, end - System.currentTimeMillis()));
			places = findElements(zone, element, null);
		}
		return index >= 0 && index < places.size() ? places.get(index) : null;
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(Math.max(1, ms));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The places of the element's images on the phone's screen, found as the studio's search finds them: the element
	 * read from the zone folder {@code <project>/<zone>}, each image with its own scan, inside the zone's area if it has one
	 * (or inside {@code within} if given).
	 */
	private List<java.awt.Rectangle> findElements(String zone, String element, java.awt.Rectangle within) {
		List<java.awt.Rectangle> places = new ArrayList<java.awt.Rectangle>();
		if (ElementModel.TEXT_ZONE.equals(zone)) {
			places = OcrHelper.getInstance().findText(screen(), within, element, null, ocrLanguage);
			if (places == null) {
				throw new StepFailed(cannotRead(within));
			}
			return places;
		}
		ImageElement e = null;
		ImageItem item = null;
		if (projectBaseDirectory != null) {
			item = ImageItem.load(new File(projectBaseDirectory, zone), zone, java.util.Collections.singletonList(element));
			e = item.findElement(element);
		}
		if (e == null) {
			return places;
		}
		BufferedImage screen = screen();
		java.awt.Rectangle area = within != null ? within : item.isPositionSet() ? item.getRectangle() : null;
		for (ImageEntry m : ImageItem.findMatches(screen, area, new java.awt.Point(0, 0), null, e)) {
			places.add(m.getBounds());
		}
		return places;
	}

	private BufferedImage screen() {
		try {
			return phone().getScreen();
		} catch (IOException ex) {
			throw new InternalException(ex, "Cannot read the screen of " + device, InternalException.DEVICE_INTERACTION);
		}
	}

	private static String cannotRead(java.awt.Rectangle area) {
		return "The text recognition cannot read the text in " + (area == null ? "the screen" : area.x + "," + area.y + " " + area.width + "x" + area.height);
	}

	private String describe(String zone, String element, int index) {
		return zone + ":" + element + "[" + index + "]";
	}

	public Map<String, Object> click(String zone, String element, int index, int clickCount) {
		java.awt.Rectangle r = findElement(zone, element, index);
		if (r == null) {
			return result(false, "click", "Element " + describe(zone, element, index) + " was not found on " + device);
		}
		for (int i = 0; i < Math.max(1, clickCount); i++) {
			phone().click((int) r.getCenterX(), (int) r.getCenterY());
		}
		return result(true, "click", describe(zone, element, index));
	}

	public Map<String, Object> clickCoordinate(int x, int y, int clickCount) {
		PhoneConnection p = phone();
		for (int i = 0; i < Math.max(1, clickCount); i++) {
			p.click(x, y);
		}
		return result(true, "clickCoordinate", x + "," + y);
	}

	public Map<String, Object> isElementFound(String zone, String element, int index) {
		boolean found = findElements(zone, element, null).size() > index;
		Map<String, Object> r = result(true, "isElementFound", String.valueOf(found));
		r.put("found", found);
		return r;
	}

	public Map<String, Object> verifyElementFound(String zone, String element, int index) {
		boolean found = findElement(zone, element, index) != null;
		return result(found, "verifyElementFound", describe(zone, element, index) + (found ? " found" : " was not found"));
	}

	public Map<String, Object> waitForElement(String zone, String element, int index, int timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		do {
			if (findElement(zone, element, index) != null) {
				return result(true, "waitForElement", describe(zone, element, index));
			}
			Thread.sleep(Math.min(500, Math.max(1, timeout)));
		} while (!stop && System.currentTimeMillis() < end);
		return result(false, "waitForElement", describe(zone, element, index) + " did not appear in " + timeout + " ms");
	}

	public Map<String, Object> elementSendText(String zone, String element, int index, String text) {
		java.awt.Rectangle r = findElement(zone, element, index);
		if (r == null) {
			return result(false, "elementSendText", "Element " + describe(zone, element, index) + " was not found on " + device);
		}
		phone().click((int) r.getCenterX(), (int) r.getCenterY());
		phone().type(substitute(text));
		return result(true, "elementSendText", substitute(text));
	}

	public Map<String, Object> verifyElementNotFound(String zone, String element, int index) {
		boolean found = findElements(zone, element, null).size() > index;
		return result(!found, "verifyElementNotFound", describe(zone, element, index) + (found ? " was found" : " not found"));
	}

	public Map<String, Object> longClickCoordinate(int x, int y, int clickCount) {
		PhoneConnection p = phone();
		for (int i = 0; i < Math.max(1, clickCount); i++) {
			p.swipe(x, y, x, y, 1000);
		}
		return result(true, "longClickCoordinate", x + "," + y);
	}

	public Map<String, Object> dragCoordinates(int x1, int y1, int x2, int y2, int time) {
		phone().swipe(x1, y1, x2, y2, time);
		return result(true, "dragCoordinates", x1 + "," + y1 + " -> " + x2 + "," + y2);
	}

	public Map<String, Object> closeKeyboard() {
		phone().sendKey(DeviceAction.CloseKeyboard.getKey());
		return result(true, "closeKeyboard", null);
	}

	public Map<String, Object> getDeviceProperty(String key) {
		String v = phone().getProperties().get(key);
		return result(v != null, "getDeviceProperty", v != null ? v : "No device property " + key);
	}

	public Map<String, Object> getDeviceLog() throws IOException {
		File dir = reportFolder != null ? reportFolder : new File(AgentPaths.WORK_DIR, "logs");
		dir.mkdirs();
		File f = new File(dir, "device_" + System.currentTimeMillis() + ".log");
		java.nio.file.Files.write(f.toPath(), phone().getLog().getBytes(StandardCharsets.UTF_8));
		return result(true, "getDeviceLog", f.getPath());
	}

	public Map<String, Object> getInstalledApplications() {
		return result(true, "getInstalledApplications", String.join("\n", phone().getInstalledApplications()));
	}

	public Map<String, Object> getConnectedDevices() {
		List<String> names = new ArrayList<String>();
		for (Device d : DeviceManager.getInstance().getDevices()) {
			if (d.isConnected()) {
				names.add(d.toString());
			}
		}
		return result(true, "getConnectedDevices", String.join("\n", names));
	}

	public Map<String, Object> reboot(int timeout) {
		phone().reboot();
		return result(true, "reboot", String.valueOf(device));
	}

	public Map<String, Object> sendText(String text) {
		phone().type(substitute(text));
		return result(true, "sendText", substitute(text));
	}

	public Map<String, Object> swipe(String direction, int offset, int time) {
		Dimension d = phone().getScreenSize();
		return swipeIn(new java.awt.Rectangle(0, 0, d.width, d.height), direction, offset, time, "swipe");
	}

	/** Swipes a third of the area in the direction, from the offset-th pixel of its opposite side. */
	private Map<String, Object> swipeIn(java.awt.Rectangle d, String direction, int offset, int time, String command) {
		int cx = d.x + d.width / 2, cy = d.y + d.height / 2;
		int dx = 0, dy = 0;
		switch (direction.toLowerCase()) {
		case "up":
			dy = -d.height / 3;
			cy = d.y + d.height - 1 - offset;
			break;
		case "down":
			dy = d.height / 3;
			cy = d.y + offset;
			break;
		case "left":
			dx = -d.width / 3;
			cx = d.x + d.width - 1 - offset;
			break;
		case "right":
			dx = d.width / 3;
			cx = d.x + offset;
			break;
		default:
			return result(false, command, "Unknown direction " + direction);
		}
		phone().swipe(cx, cy, cx + dx, cy + dy, time);
		return result(true, command, direction);
	}

	public Map<String, Object> deviceAction(String action) {
		DeviceAction a = DeviceAction.fromName(action);
		PhoneConnection p = phone();
		switch (a) {
		case Landscape:
		case Portrait:
			p.setOrientation(a.name().toLowerCase());
			break;
		case ChangeOrientation:
			p.setOrientation("portrait".equalsIgnoreCase(p.getOrientation()) ? "landscape" : "portrait");
			break;
		default:
			p.sendKey(a.getKey());
		}
		return result(true, "deviceAction", a.getCommandName());
	}

	public Map<String, Object> sleep(int time) throws InterruptedException {
		long end = System.currentTimeMillis() + time;
		while (!stop && System.currentTimeMillis() < end) {
			Thread.sleep(Math.min(200, Math.max(1, end - System.currentTimeMillis())));
		}
		return result(!stop, "sleep", stop ? "stopped" : time + " ms");
	}

	public Map<String, Object> launch(String activityURL, boolean instrument, boolean stopIfRunning) throws IOException {
		String pkg = activityURL.contains("/") && !activityURL.contains("://") ? activityURL.substring(0, activityURL.indexOf('/')) : activityURL;
		PhoneConnection p = phone();
		if (stopIfRunning) {
			p.sendKey(DeviceAction.Home.getKey());
		}
		p.launch(pkg);
		return result(true, "launch", pkg);
	}

	public Map<String, Object> install(String path, boolean instrument, boolean keepData) throws IOException {
		File f = new File(path);
		if (!f.isAbsolute() && projectBaseDirectory != null) {
			f = new File(projectBaseDirectory, path);
		}
		return result(true, "install", phone().install(f, instrument));
	}

	public Map<String, Object> uninstall(String application) {
		boolean ok = phone().uninstall(application);
		return result(ok, "uninstall", ok ? application : application + " is not installed");
	}

	public Map<String, Object> applicationClose(String application) {
		PhoneConnection p = phone();
		boolean installed = p.getInstalledApplications().contains(application);
		if (installed) {
			p.sendKey(DeviceAction.Home.getKey());
		}
		return result(installed, "applicationClose", installed ? application : application + " is not installed");
	}

	public Map<String, Object> applicationClearData(String application) {
		boolean ok = phone().clearData(application);
		return result(ok, "applicationClearData", ok ? application : application + " is not installed");
	}

	public Map<String, Object> setLocation(String latitude, String longitude) {
		phone().setLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
		return result(true, "setLocation", latitude + "," + longitude);
	}

	public Map<String, Object> capture() throws IOException {
		BufferedImage img = phone().getScreen();
		File dir = reportFolder != null ? reportFolder : new File(AgentPaths.WORK_DIR, "captures");
		dir.mkdirs();
		File f = new File(dir, "capture_" + System.currentTimeMillis() + ".png");
		ImageIO.write(img, "png", f);
		return result(true, "capture", f.getPath());
	}

	public Map<String, Object> report(String message, boolean status) {
		return result(status, "report", message);
	}

	public Map<String, Object> startMonitor(String application) {
		monitoredApp = application;
		monitorStart = System.currentTimeMillis();
		return result(true, "startMonitor", application);
	}

	public Map<String, Object> getMonitorsData(String csvFile) {
		if (monitoredApp == null) {
			return result(false, "getMonitorsData", "No monitor was started");
		}
		File f = csvFile == null || csvFile.isEmpty() ? new File(reportFolder != null ? reportFolder : AgentPaths.WORK_DIR, "monitors.csv") : new File(csvFile);
		try (PrintWriter w = new PrintWriter(f, "UTF-8")) {
			w.println("application,start,end,installed");
			w.println(monitoredApp + "," + monitorStart + "," + System.currentTimeMillis() + ","
					+ phone().getInstalledApplications().contains(monitoredApp));
		} catch (IOException e) {
			return result(false, "getMonitorsData", e.getMessage());
		}
		return result(true, "getMonitorsData", f.getPath());
	}

	public Map<String, Object> startVideoRecord() {
		videoStart = System.currentTimeMillis();
		return result(true, "startVideoRecord", null);
	}

	public Map<String, Object> stopVideoRecord() {
		if (videoStart < 0) {
			return result(false, "stopVideoRecord", "No video record was started");
		}
		long ms = System.currentTimeMillis() - videoStart;
		videoStart = -1;
		return result(true, "stopVideoRecord", "recorded " + ms + " ms (a simulated phone records no frames)");
	}

	private Map<String, Object> notFound(String command, String zone, String element, int index) {
		return result(false, command, "Element " + describe(zone, element, index) + " was not found on " + device);
	}

	public Map<String, Object> longClick(String zone, String element, int index, int clickCount, int x, int y) {
		java.awt.Rectangle r = findElement(zone, element, index);
		if (r == null) {
			return notFound("longClick", zone, element, index);
		}
		int px = (int) r.getCenterX() + x, py = (int) r.getCenterY() + y;
		for (int i = 0; i < Math.max(1, clickCount); i++) {
			phone().swipe(px, py, px, py, 1000);
		}
		return result(true, "longClick", describe(zone, element, index) + " at " + px + "," + py);
	}

	public Map<String, Object> drag(String zone, String element, int index, int xOffset, int yOffset) {
		java.awt.Rectangle r = findElement(zone, element, index);
		if (r == null) {
			return notFound("drag", zone, element, index);
		}
		int px = (int) r.getCenterX(), py = (int) r.getCenterY();
		phone().swipe(px, py, px + xOffset, py + yOffset, 2000);
		return result(true, "drag", describe(zone, element, index) + " by " + xOffset + "," + yOffset);
	}

	public Map<String, Object> elementSwipe(String zone, String element, int index, String direction, int offset, int time) {
		java.awt.Rectangle r = findElement(zone, element, index);
		return r == null ? notFound("elementSwipe", zone, element, index) : swipeIn(r, direction, offset, time, "elementSwipe");
	}

	/** Swipes until the element shows (at most rounds times, waiting delay after each swipe); clicks it when asked. */
	public Map<String, Object> swipeWhileNotFound(String direction, int offset, int swipeTime, String zone, String element, int index,
			int delay, int rounds, boolean click) throws InterruptedException {
		for (int round = 0; !stop; round++) {
			List<java.awt.Rectangle> places = findElements(zone, element, null);
			if (places.size() > index) {
				java.awt.Rectangle r = places.get(index);
				if (click) {
					phone().click((int) r.getCenterX(), (int) r.getCenterY());
				}
				Map<String, Object> ok = result(true, "swipeWhileNotFound", describe(zone, element, index) + " found after " + round + " swipes");
				ok.put("found", true);
				return ok;
			}
			if (round >= rounds) {
				break;
			}
			Dimension d = phone().getScreenSize();
			swipeIn(new java.awt.Rectangle(0, 0, d.width, d.height), direction, offset, swipeTime, "swipe");
			Thread.sleep(Math.max(0, delay));
		}
		return result(false, "swipeWhileNotFound", describe(zone, element, index) + " was not found in " + rounds + " swipes");
	}

	/** The area next to the place in the direction: as far as the screen goes (or width), as high (or wide) as the place (or height). */
	private java.awt.Rectangle beside(java.awt.Rectangle r, String direction, int width, int height) {
		Dimension d = phone().getScreenSize();
		int across = direction.equalsIgnoreCase("Up") || direction.equalsIgnoreCase("Down") ? (width > 0 ? width : r.width)
				: (height > 0 ? height : r.height);
		switch (direction.toLowerCase()) {
		case "right":
			return new java.awt.Rectangle(r.x + r.width, r.y + (r.height - across) / 2, width > 0 ? width : d.width - r.x - r.width, across);
		case "left":
			return new java.awt.Rectangle(width > 0 ? r.x - width : 0, r.y + (r.height - across) / 2, width > 0 ? width : r.x, across);
		case "down":
			return new java.awt.Rectangle(r.x + (r.width - across) / 2, r.y + r.height, across, height > 0 ? height : d.height - r.y - r.height);
		case "up":
			return new java.awt.Rectangle(r.x + (r.width - across) / 2, height > 0 ? r.y - height : 0, across, height > 0 ? height : r.y);
		default:
			return r; // Inside
		}
	}

	public Map<String, Object> clickIn(String zone, String searchElement, int index, String direction, String clickElementZone,
			String clickElement, int width, int height) {
		java.awt.Rectangle r = findElement(zone, searchElement, index);
		if (r == null) {
			return notFound("clickIn", zone, searchElement, index);
		}
		java.awt.Rectangle area = beside(r, direction, width, height);
		List<java.awt.Rectangle> places = findElements(clickElementZone, clickElement, area);
		if (places.isEmpty()) {
			return result(false, "clickIn", "Element " + describe(clickElementZone, clickElement, 0) + " was not found " + direction + " of "
					+ describe(zone, searchElement, index));
		}
		phone().click((int) places.get(0).getCenterX(), (int) places.get(0).getCenterY());
		return result(true, "clickIn", clickElement + " " + direction + " of " + searchElement);
	}

	public Map<String, Object> getElementCount(String zone, String element) {
		return result(true, "getElementCount", String.valueOf(findElements(zone, element, null).size()));
	}

	public Map<String, Object> waitForElementToVanish(String zone, String element, int index, int timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (findElements(zone, element, null).size() > index) {
			if (stop || System.currentTimeMillis() >= end) {
				return result(false, "waitForElementToVanish", describe(zone, element, index) + " did not vanish in " + timeout + " ms");
			}
			Thread.sleep(Math.min(500, Math.max(1, timeout)));
		}
		return result(true, "waitForElementToVanish", describe(zone, element, index) + " is not shown");
	}

	// ---- text: what the text recognition reads on the phone's screen

	private Map<String, Object> read(String command, java.awt.Rectangle area) {
		BufferedImage screen;
		try {
			screen = phone().getScreen();
		} catch (IOException e) {
			return result(false, command, e.getMessage());
		}
		String text = OcrHelper.getInstance().recognize(screen, area, 0, false, false, null, null, 0, null, ocrLanguage);
		if (text == null) {
			return result(false, command, cannotRead(area));
		}
		return result(true, command, text);
	}

	public Map<String, Object> getText(String zone) {
		ImageItem item = projectBaseDirectory == null ? null : ImageItem.load(new File(projectBaseDirectory, zone), zone, null);
		return read("getText", item != null && item.isPositionSet() ? item.getRectangle() : null);
	}

	public Map<String, Object> getTextIn(String zone, String element, int index, String textZone, String direction, int width, int height) {
		java.awt.Rectangle r = findElement(zone, element, index);
		return r == null ? notFound("getTextIn", zone, element, index) : read("getTextIn", beside(r, direction, width, height));
	}

	public Map<String, Object> elementGetText(String zone, String element, int index) {
		java.awt.Rectangle r = findElement(zone, element, index);
		return r == null ? notFound("elementGetText", zone, element, index) : read("elementGetText", r);
	}

	public Map<String, Object> setLanguage(String language) {
		for (Language l : Language.values()) {
			if (l.name().equalsIgnoreCase(language) || l.getCode().equalsIgnoreCase(language)) {
				ocrLanguage = l.getCode();
				return result(true, "setLanguage", l.name());
			}
		}
		return result(false, "setLanguage", "Unknown language " + language);
	}

	// ---- what needs the UI tree of a native or web application, which a simulated phone does not have

	private Map<String, Object> noUiTree(String command, String what) {
		boolean web = command.startsWith("hybrid") || command.equals("webFind");
		return result(false, command, device + " has no " + (web ? "WEB" : context) + " UI tree to " + what + " (a simulated phone shows only its screen image)");
	}

	public Map<String, Object> elementGetProperty(String zone, String element, int index, String property) {
		return noUiTree("elementGetProperty", "read " + property + " of " + describe(zone, element, index) + " from");
	}

	public Map<String, Object> elementSetProperty(String zone, String element, int index, String property, String value) {
		return noUiTree("elementSetProperty", "set " + property + " of " + describe(zone, element, index) + " in");
	}

	public Map<String, Object> getAllValues(String zone, String element, String property) {
		return noUiTree("getAllValues", "read " + property + " of " + zone + ":" + element + " from");
	}

	public Map<String, Object> elementGetTableRowsCount(String zone, String table, int tableIndex, boolean visible) {
		return noUiTree("elementGetTableRowsCount", "count the rows of " + describe(zone, table, tableIndex) + " in");
	}

	public Map<String, Object> elementScrollToTableRow(String zone, String table, int tableIndex, int rowIndex) {
		return noUiTree("elementScrollToTableRow", "scroll " + describe(zone, table, tableIndex) + " to row " + rowIndex + " in");
	}

	public Map<String, Object> hybridRunJavascript(String zone, String element, int index, String script) {
		return noUiTree("hybridRunJavascript", "run javascript on " + describe(zone, element, index) + " in");
	}

	public Map<String, Object> hybridSelect(String zone, String element, int index, String method, String value) {
		return noUiTree("hybridSelect", "select " + value + " in " + describe(zone, element, index) + " of");
	}

	public Map<String, Object> webFind(String by, String value) {
		return noUiTree("webFind", "find " + by + " " + value + " in");
	}

	public Map<String, Object> getVisualDump(String type) {
		return noUiTree("getVisualDump", "dump as " + type);
	}

	/** A layout's elements are queries on the UI dump. */
	public Map<String, Object> verifyLayout(String layout) {
		return noUiTree("verifyLayout", "check layout " + layout + " against");
	}

	// ---- the devices and the run

	private Device target() {
		phone();
		return device;
	}

	public Map<String, Object> openDevice() throws Exception {
		Device d = target();
		d.open();
		return result(true, "openDevice", d.toString());
	}

	public Map<String, Object> closeDevice() {
		Device d = target();
		d.close();
		return result(true, "closeDevice", d.toString());
	}

	/** Adds the connected phone of that serial number to the devices list, under that name. */
	public Map<String, Object> addDevice(String serialNumber, String deviceName) {
		for (PhoneConnection p : DeviceManager.getInstance().rescan()) {
			if (p.getSerialNumber().equals(serialNumber)) {
				Device d = DeviceManager.createDevice(DeviceManager.describe(p), p);
				if (deviceName != null && !deviceName.isEmpty()) {
					d.getDeviceInfo().setName(deviceName);
				}
				DeviceManager.getInstance().addDevice(d);
				return result(true, "addDevice", DeviceManager.getInstance().getDevice(serialNumber).toString());
			}
		}
		return result(false, "addDevice", "No phone " + serialNumber + " is connected");
	}

	public Map<String, Object> removeDevice(String serialNumber) {
		Device d = DeviceManager.getInstance().getDevice(serialNumber);
		if (d == null) {
			return result(false, "removeDevice", "Device " + serialNumber + " is not in the devices list");
		}
		DeviceManager.getInstance().removeDevice(d);
		if (d == device) {
			device = null;
		}
		return result(true, "removeDevice", d.toString());
	}

	private static String devicesXml() throws Exception {
		org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		org.w3c.dom.Element root = doc.createElement("devices");
		doc.appendChild(root);
		for (Device d : DeviceManager.getInstance().getDevices()) {
			com.experitest.device.DeviceInfo i = d.getDeviceInfo();
			org.w3c.dom.Element e = doc.createElement("device");
			e.setAttribute("serialnumber", i.getSerialNumber());
			e.setAttribute("name", i.getName());
			e.setAttribute("model", i.getDeviceModel());
			e.setAttribute("manufacturer", i.getManufacturer());
			e.setAttribute("os", d.getDeviceType().getDisplayName());
			e.setAttribute("version", i.getOsVersion());
			e.setAttribute("category", i.getDeviceCategory());
			e.setAttribute("remote", String.valueOf(i.isRemote()));
			e.setAttribute("status", String.valueOf(d.getStatus()));
			root.appendChild(e);
		}
		java.io.StringWriter w = new java.io.StringWriter();
		javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(new javax.xml.transform.dom.DOMSource(doc),
				new javax.xml.transform.stream.StreamResult(w));
		return w.toString();
	}

	public Map<String, Object> getDevicesInformation() throws Exception {
		return result(true, "getDevicesInformation", devicesXml());
	}

	/** Waits for the first connected device that the query (an XPath condition on a device of getDevicesInformation) selects, and sets it. */
	public Map<String, Object> waitForDevice(String query, int timeout) throws Exception {
		javax.xml.xpath.XPathExpression x = javax.xml.xpath.XPathFactory.newInstance().newXPath()
				.compile("/devices/device" + (query == null || query.trim().isEmpty() ? "" : "[" + query + "]") + "/@serialnumber");
		long end = System.currentTimeMillis() + timeout;
		do {
			org.w3c.dom.NodeList found = (org.w3c.dom.NodeList) x.evaluate(new org.xml.sax.InputSource(new java.io.StringReader(devicesXml())),
					javax.xml.xpath.XPathConstants.NODESET);
			for (int i = 0; i < found.getLength(); i++) {
				Device d = DeviceManager.getInstance().getDevice(found.item(i).getNodeValue());
				if (d != null && d.isConnected()) {
					device = d;
					return result(true, "waitForDevice", d.toString());
				}
			}
			Thread.sleep(Math.min(500, Math.max(1, timeout)));
		} while (!stop && System.currentTimeMillis() < end);
		return result(false, "waitForDevice", "No device matching " + query + " in " + timeout + " ms");
	}

	public Map<String, Object> clearDeviceLog() {
		phone().executeShell("logcat -c");
		return result(true, "clearDeviceLog", String.valueOf(device));
	}

	public Map<String, Object> setProperty(String key, String value) {
		phone().executeShell("setprop " + key + " " + value);
		String now = phone().getProperties().get(key);
		return result(value.equals(now), "setProperty", key + "=" + now);
	}

	/** Puts the phone under the network profile (as the NV tile does); after duration ms, if given, the profile is cancelled. */
	public Map<String, Object> setNetworkConditions(String profile, int duration) throws Exception {
		Device d = target();
		com.experitest.image.network.NetworkProfileManager nv = com.experitest.image.network.NetworkProfileManager.getInstance();
		nv.applyProfile(d, profile);
		if (duration > 0 && profile != null && !profile.isEmpty()) {
			Thread t = new Thread(() -> {
				pause(duration);
				try {
					if (profile.equals(nv.getActiveProfile(d))) {
						nv.applyProfile(d, null);
					}
				} catch (Exception e) {
					log.warn("Cannot cancel network profile " + profile + " of " + d + ": " + e.getMessage());
				}
			}, "NV " + d);
			t.setDaemon(true);
			t.start();
		}
		return result(true, "setNetworkConditions", profile == null || profile.isEmpty() ? "none" : profile);
	}

	/** The monitors' reading now: the monitored application's (or all processes') CPU in percent or memory in MB. */
	public Map<String, Object> getCounter(String counterName) {
		com.experitest.monitor.MeasurementType type;
		try {
			type = com.experitest.monitor.MeasurementType.valueOf(counterName.trim().toUpperCase());
		} catch (IllegalArgumentException e) {
			return result(false, "getCounter", device + " has no " + counterName + " counter (cpu, memory)");
		}
		com.experitest.monitor.DeviceMonitorSample sample = com.experitest.monitor.DeviceMonitorSample.parseTop(phone().getProcesses(), new Date());
		String of = monitoredApp != null && sample.getAllPackages().contains(monitoredApp) ? monitoredApp : "total";
		Double v = sample.getPackageMeasurements(of).get(type);
		return result(true, "getCounter", String.format(java.util.Locale.US, "%.1f", v == null ? 0d : v));
	}

	/** How long the element commands wait for their element to show. */
	public Map<String, Object> setDefaultTimeout(int timeout) {
		defaultTimeout = Math.max(0, timeout);
		return result(true, "setDefaultTimeout", defaultTimeout + " ms");
	}

	public Map<String, Object> startStepsGroup(String caption) {
		Map<String, Object> r = result(true, "startStepsGroup", caption);
		stepsGroup = caption;
		return r;
	}

	public Map<String, Object> stopStepsGroup() {
		if (stepsGroup == null) {
			return result(false, "stopStepsGroup", "No steps group was started");
		}
		String caption = stepsGroup;
		stepsGroup = null;
		return result(true, "stopStepsGroup", caption);
	}

	/** Lets the devices go: an open device's screen is closed and the next command takes the first connected device. */
	public Map<String, Object> release() {
		Device d = device;
		if (d != null && d.getStatus() == com.experitest.device.DeviceStatus.Open) {
			d.close();
		}
		device = null;
		return result(true, "release", d == null ? "no device was set" : d.toString());
	}

	public Map<String, Object> setContext(String context) {
		this.context = context == null || context.isEmpty() ? "NATIVE" : context;
		return result(true, "setContext", this.context);
	}

	/** Finds the connected phones again and joins them with the devices list. */
	public Map<String, Object> resetDeviceBridge() {
		return result(true, "resetDeviceBridge", DeviceManager.getInstance().rescan().size() + " phones connected");
	}

	public Map<String, Object> resetDeviceBridgeOS(String deviceType) {
		int n = 0;
		for (PhoneConnection p : DeviceManager.getInstance().rescan()) {
			if (p.getPlatform().getDisplayName().equalsIgnoreCase(deviceType) || p.getPlatform().name().equalsIgnoreCase(deviceType)) {
				n++;
			}
		}
		return result(true, "resetDeviceBridgeOS", n + " " + deviceType + " phones connected");
	}

	/** The answer the phone gives the next authentication (fingerprint, face) request, after delay ms. */
	public Map<String, Object> setAuthenticationReply(String reply, int delay) {
		com.experitest.mock.auth.MockAuthenticationResponse r = com.experitest.mock.auth.MockAuthenticationResponse.valueOf(reply.trim());
		phone().executeShell("setprop authentication.reply " + r.name());
		phone().executeShell("setprop authentication.delay " + delay);
		return result(true, "setAuthenticationReply", r.name() + " after " + delay + " ms");
	}

	/** Native API calls run inside an instrumented application; a simulated phone has none. */
	public Map<String, Object> runNativeAPICall(String zone, String element, int index, String script) {
		if (findElement(zone, element, index) == null) {
			return result(false, "runNativeAPICall", "Element " + describe(zone, element, index) + " was not found on " + device);
		}
		return result(false, "runNativeAPICall", "No instrumented application runs on " + device + " to call: " + script);
	}

	/** Shows a saved screen dump in the studio window (the UI this agent runs in). */
	public Map<String, Object> displayDump(String url, String imagePath) throws IOException {
		File f = new File(imagePath);
		if (!f.isFile()) {
			return result(false, "displayDump", "No dump image " + imagePath);
		}
		if (controllerUI == null) {
			return result(false, "displayDump", "This agent runs without a UI");
		}
		controllerUI.showDump(url, f);
		return result(true, "displayDump", imagePath);
	}

	/** Writes index.html of the run (one row a step) into the report folder; returns its path. */
	public Map<String, Object> generateReport() {
		if (reportFolder == null) {
			return result(false, "generateReport", "No reporter was set");
		}
		try {
			return writeReport();
		} catch (IOException e) {
			return result(false, "generateReport", e.getMessage());
		}
	}

	private Map<String, Object> writeReport() throws IOException {
		File index = new File(reportFolder, "index.html");
		List<String[]> copy;
		synchronized (steps) {
			copy = new ArrayList<String[]>(steps);
		}
		int failed = 0;
		for (String[] s : copy) {
			if ("Failed".equals(s[2])) {
				failed++;
			}
		}
		try (PrintWriter w = new PrintWriter(index, StandardCharsets.UTF_8.name())) {
			w.println("<html><head><title>" + esc(testName) + "</title></head><body>");
			w.println("<h1>" + esc(testName) + ": " + (failed == 0 ? "Passed" : "Failed") + "</h1>");
			w.println("<p>Device: " + esc(String.valueOf(device)) + (applicationTitle == null ? "" : " &middot; " + esc(applicationTitle))
					+ " &middot; " + new Date() + "</p>");
			w.println("<table border=\"1\"><tr><th>#</th><th>Time</th><th>Command</th><th>Result</th><th>Details</th></tr>");
			for (int i = 0; i < copy.size(); i++) {
				String[] s = copy.get(i);
				String details = s[3];
				if (showPassImageInReport && s[1].equals("capture")) {
					details = "<img src=\"" + esc(new File(s[3]).getName()) + "\" width=\"200\">";
				} else {
					details = esc(details);
				}
				w.println("<tr><td>" + (i + 1) + "</td><td>" + s[0] + "</td><td>" + esc(s[1]) + "</td><td>" + s[2] + "</td><td>" + details
						+ "</td></tr>");
			}
			w.println("</table></body></html>");
		}
		writeSummary(reportFolder.getParentFile());
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("status", true);
		r.put("text", index.getPath());
		r.put("logLine", "Report: " + index.getPath());
		return r;
	}

	private static void writeSummary(File root) throws IOException {
		File[] dirs = root.listFiles(File::isDirectory);
		try (PrintWriter w = new PrintWriter(new File(root, "index.html"), StandardCharsets.UTF_8.name())) {
			w.println("<html><body><h1>Reports</h1><ul>");
			if (dirs != null) {
				java.util.Arrays.sort(dirs);
				for (File d : dirs) {
					if (new File(d, "index.html").isFile()) {
						w.println("<li><a href=\"" + esc(d.getName()) + "/index.html\">" + esc(d.getName()) + "</a></li>");
					}
				}
			}
			w.println("</ul></body></html>");
		}
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
