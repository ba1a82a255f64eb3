package com.experitest.device;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** An Android phone, driven through its phone link (adb and the agent). */
public class AndroidDevice extends ConnectedDevice {
	private static final ExecutorService shell = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "adb shell");
		t.setDaemon(true);
		return t;
	});

	public AndroidDevice(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}

	/** Starts the phone link at start-up: the connected phones are joined with the devices added before. */
	public static void initialize() {
		int found = DeviceManager.getInstance().rescan().size();
		_log.info("Android scan: " + found + " connected phone(s)");
	}

	/** The adb-level device (serial number, offline state). */
	public PhoneConnection getDevice() {
		return phone;
	}

	public PhoneConnection getInjector() {
		return requirePhone();
	}

	public String getModel() {
		String model = getDeviceProperty("model");
		return model != null ? model : deviceInfo.getDeviceModel();
	}

	public String getTitle() {
		return deviceInfo + " (" + getModel() + ")";
	}

	/** The Android version as a number (8.0, 4.4, ...); 0 when unknown. */
	public double getOsVersion() {
		String v = getDeviceProperty("os.version");
		if (v == null) {
			v = deviceInfo.getOsVersion();
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+)(\\.(\\d+))?").matcher(v == null ? "" : v);
		return m.find() ? Double.parseDouble(m.group(1) + "." + (m.group(3) == null ? "0" : m.group(3))) : 0;
	}

	/** Connects to the phone (the studio's agent must be up before shell and recording calls). */
	public void connect() throws IOException {
		if (phone == null) {
			throw new IOException("Device " + deviceInfo + " is not connected");
		}
		phone.connect();
	}

	public void prepareDevice() {
		initInjector();
	}

	/** Runs a shell command, waiting at most {@code timeoutMs}. */
	public String executeShellCommand(String command, int timeoutMs) throws IOException {
		final PhoneConnection p = requirePhone();
		Future<String> f = shell.submit(() -> p.executeShell(command));
		try {
			return f.get(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (TimeoutException e) {
			f.cancel(true);
			throw new IOException("Shell command timed out after " + timeoutMs + " ms: " + command);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted: " + command);
		} catch (java.util.concurrent.ExecutionException e) {
			throw new IOException(e.getCause().getMessage(), e.getCause());
		}
	}

	/** Like {@link #executeShellCommand} but answers errors as text. */
	public String executeShell(String command, int timeoutMs) {
		try {
			return executeShellCommand(command, timeoutMs);
		} catch (IOException | RuntimeException e) {
			return "error: " + e.getMessage();
		}
	}

	/** Copies an installed application's file from the phone into {@code folder}. */
	public File pullApp(String packageName, String folder) {
		try {
			return requirePhone().pull(packageName, new File(folder));
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** Connects the agent so that the recorded events can be played. */
	public void prepareReplay() {
		initInjector();
	}

	/**
	 * Plays recorded events ("click x y", "type text", "swipe x1 y1 x2 y2 ms", one a line) on the phone;
	 * {@code deviceFolder} is the phone folder the event file is written to.
	 */
	public void replayEvents(StringBuffer events, String deviceFolder) {
		PhoneConnection p = requirePhone();
		String[] lines = events.toString().split("\\r?\\n");
		_log.info("Replaying " + lines.length + " event(s) from " + deviceFolder + "/events.txt on " + deviceInfo);
		for (String line : lines) {
			String[] f = line.trim().split(" ", 2);
			String[] n = f.length > 1 ? f[1].trim().split("\\s+") : new String[0];
			try {
				switch (f[0]) {
				case "click":
					p.click(Integer.parseInt(n[0]), Integer.parseInt(n[1]));
					break;
				case "type":
					p.type(f[1]);
					break;
				case "swipe":
					p.swipe(Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3]),
							n.length > 4 && n[4].matches("\\d+") ? Integer.parseInt(n[4]) : 500);
					break;
				case "":
					break;
				default:
					_log.warn("Unknown event skipped: " + line);
				}
			} catch (RuntimeException e) {
				_log.warn("Bad event skipped: " + line + " (" + e + ")");
			}
		}
	}

	public boolean clearApplicationData(String packageName) {
		return requirePhone().clearData(packageName);
	}
}
