package com.experitest.device;

import com.experitest.device.screen.ScreenData;
import com.experitest.image.execution.multiplier.MultiplierMode;
import com.experitest.image.model.roll.RollType;
import com.experitest.talberen.DeviceServiceRegistry;
import com.experitest.talberen.DeviceServiceType;
import com.experitest.talberen.events.EventLogger;
import com.experitest.image.multiplier.core.MultiplierRole;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Map;
import javax.swing.JComponent;

/** A device reached through a phone link (USB, network or cloud), with its screen and multiplier role. */
public abstract class ConnectedDevice extends Device implements com.experitest.image.ApplicationTarget, com.experitest.image.CaptureSource {
	public RollType roll;
	public MultiplierMode mode;
	public MultiplierRole role;
	private DeviceSession session;
	private ScreenData lastScreen;
	private volatile int loggerGeneration;

	protected ConnectedDevice(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}

	/** Opens the device and registers its screen recorder. */
	@Override
	public void open() throws Exception {
		super.open();
		String serial = deviceInfo.getSerialNumber();
		if (DeviceServiceRegistry.getInstance().getCore(serial, DeviceServiceType.VideoCore) == null) {
			VideoRecordingCore core = new VideoRecordingCore(this);
			DeviceServiceRegistry.getInstance().register(serial, DeviceServiceType.VideoCore, core);
			DeviceServiceRegistry.getInstance().register(serial, DeviceServiceType.VideoUi, core);
		}
	}

	public String getDeviceName() {
		return deviceInfo.getName();
	}

	public DeviceCategory getCategory() {
		return deviceInfo.getCategory();
	}

	/** The last screen, or a new one from the phone when {@code refresh} is set or none was taken yet. */
	public ScreenData getScreen(boolean refresh) {
		if (refresh || lastScreen == null) {
			BufferedImage image = getScreenImage();
			deviceInfo.imageReceived((long) image.getWidth() * image.getHeight() * 3 / 10);
			int rotation = "landscape".equals(requirePhone().getOrientation()) ? 90 : 0;
			lastScreen = new ScreenData(image, rotation, null, deviceInfo.getSerialNumber());
		}
		return lastScreen;
	}

	/** Throws when the phone does not answer. */
	public void checkConnection() throws IOException {
		if (!checkOnline(true)) {
			throw new IOException("Device " + deviceInfo + " is not connected");
		}
	}

	/** A property the phone reports (screen.size, os.version, ...); null when it has none. */
	public String getDeviceProperty(String name) {
		if (phone == null) {
			return null;
		}
		Map<String, String> props = phone.getProperties();
		return props.get(name);
	}

	/** Native apps can be instrumented on Android and on iOS devices that are not simulators. */
	public boolean isInstrumentable() {
		return getDeviceType() == DevicePlatform.ANDROID || (getDeviceType().isIos() && !isEmulator());
	}

	public boolean isOpened() {
		return getStatus() == DeviceStatus.Open;
	}

	public DeviceFrame getDeviceFrame() {
		return getScreenFrame();
	}

	public Window getWindow() {
		return getScreenFrame() instanceof Window ? (Window) getScreenFrame() : null;
	}

	public JComponent getDeviceScreen() {
		return getScreenFrame() != null ? getScreenFrame().getDeviceScreen() : null;
	}

	/**
	 * A live log of the phone: a new logger that first gets the whole phone log and then, every second, the lines
	 * added since; it is fed until another logger is asked for or it is no longer used.
	 */
	public synchronized EventLogger getLogger() {
		final EventLogger logger = new EventLogger();
		final java.lang.ref.WeakReference<EventLogger> ref = new java.lang.ref.WeakReference<>(logger);
		final int generation = ++loggerGeneration;
		Thread t = new Thread(() -> {
			int seen = 0;
			while (generation == loggerGeneration) {
				EventLogger l = ref.get();
				if (l == null) {
					return;
				}
				if (isConnected()) {
					String[] lines = requirePhone().getLog().split("\\r?\\n");
					for (int i = Math.min(seen, lines.length); i < lines.length; i++) {
						if (!lines[i].isEmpty()) {
							l.add(lines[i]);
						}
					}
					seen = lines.length;
				}
				l = null;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "Log of " + deviceInfo);
		t.setDaemon(true);
		t.start();
		return logger;
	}

	/** A JavaScript session in the web view {@code webViewElement} (the device's current page when null). */
	public com.experitest.scripting.ScriptSession openScriptSession(org.openqa.selenium.WebElement webViewElement,
			String contextId, int timeoutMs) {
		return new com.experitest.scripting.ScriptSession(this, webViewElement, contextId,
				(script, timeout) -> runScript(script, timeoutMs > 0 ? Math.min(timeout, timeoutMs) : timeout));
	}

	/**
	 * The device's JavaScript runner: answers the JSON the console reads. A phone without an open web view
	 * cannot run a script, and the answer says why.
	 */
	protected String runScript(String script, long timeoutMs) {
		com.google.gson.JsonObject o = new com.google.gson.JsonObject();
		o.addProperty("succeed", false);
		o.addProperty("result", "");
		if (!isConnected()) {
			o.addProperty("message", "Device " + deviceInfo + " is not connected");
		} else {
			o.addProperty("message", "No web view is open on " + deviceInfo
					+ ": the script (" + script.length() + " characters) cannot run");
		}
		o.addProperty("consoleLog", "");
		_log.info("Script on " + deviceInfo + ": " + o.get("message").getAsString());
		return o.toString();
	}

	public synchronized DeviceSession getSession() {
		if (session == null) {
			session = new DeviceSession(this);
		}
		return session;
	}
}
