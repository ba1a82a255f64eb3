/* Stand-in for the agent's command engine: runs test commands on the simulated phones through their
   PhoneConnection, keeps the steps of the run and writes an HTML report. Elements are found only where the phone
   reports their place (property element.ZONE.NAME.INDEX = x,y,w,h); a simulated phone has no UI tree and reports
   none, so element commands fail with "not found". */
package com.experitest.image.agent;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.PhoneConnection;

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
					return failure(method, e.getCause() == null ? e : e.getCause());
				} catch (Exception e) {
					return failure(method, e);
				}
			}
		}
		return failure(method, new IllegalArgumentException("Unknown command " + method + " with " + args.length + " arguments"));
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
			steps.add(new String[] { new SimpleDateFormat("HH:mm:ss").format(new Date()), command, status ? "Passed" : "Failed",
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

	/** Where the element is on the phone's screen; null when the phone cannot tell (a simulated phone has no UI tree). */
	private java.awt.Rectangle findElement(String zone, String element, int index) {
		String p = phone().getProperties().get("element." + zone + "." + element + "." + index);
		if (p == null) {
			return null;
		}
		String[] v = p.split(",");
		return new java.awt.Rectangle(Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()), Integer.parseInt(v[2].trim()),
				Integer.parseInt(v[3].trim()));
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
		boolean found = findElement(zone, element, index) != null;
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
		boolean found = findElement(zone, element, index) != null;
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
		PhoneConnection p = phone();
		Dimension d = p.getScreenSize();
		int cx = d.width / 2, cy = d.height / 2;
		int dx = 0, dy = 0;
		switch (direction.toLowerCase()) {
		case "up":
			dy = -d.height / 3;
			cy = d.height - 1 - offset;
			break;
		case "down":
			dy = d.height / 3;
			cy = offset;
			break;
		case "left":
			dx = -d.width / 3;
			cx = d.width - 1 - offset;
			break;
		case "right":
			dx = d.width / 3;
			cx = offset;
			break;
		default:
			return result(false, "swipe", "Unknown direction " + direction);
		}
		p.swipe(cx, cy, cx + dx, cy + dy, time);
		return result(true, "swipe", direction);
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
