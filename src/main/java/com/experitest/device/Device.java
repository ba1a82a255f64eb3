package com.experitest.device;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import com.experitest.image.ScreenProvider;
import com.experitest.image.agent.Controller;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;
import com.experitest.utils.GeoLocation;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

/** A device the studio knows: its record, its state, and (when connected) the link to the phone. */
public abstract class Device implements ScreenProvider {
	protected static final Logger _log = Logger.getLogger(Device.class);

	protected final DeviceInfo deviceInfo;
	protected volatile PhoneConnection phone;
	private volatile DeviceStatus status = DeviceStatus.Offline;
	private DeviceReservation reservation;
	private DeviceScreen deviceScreen;
	private DeviceScreenFrame screenFrame;
	private Object panel;
	private final DeviceConnection connection;
	private volatile boolean aborted;
	private boolean alwaysOnTop;
	private boolean audioSupport;
	private boolean viewerEnabled = true;
	private String notes;
	private int quality = 70;
	private int refreshRate = 5;
	private OpenProgressListener openProgressListener;

	protected Device(DeviceInfo deviceInfo, PhoneConnection phone) {
		this.deviceInfo = deviceInfo;
		this.phone = phone;
		this.connection = new DeviceConnection(this);
		// Only an online phone makes a new device Ready and marks its record connected. Otherwise
		// the status stays Offline and the record is left as it is.
		if (phone != null && phone.isOnline()) {
			status = DeviceStatus.Ready;
			deviceInfo.setConnected(true);
		}
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public DevicePlatform getDeviceType() {
		return deviceInfo.getDeviceType();
	}

	public String getFullName() {
		return deviceInfo.toString();
	}

	public PhoneConnection getPhone() {
		return phone;
	}

	/** Attaches a (re)discovered phone; an offline device becomes Ready. */
	public void attach(PhoneConnection phone) {
		this.phone = phone;
		deviceInfo.setConnected(phone != null && phone.isOnline());
		// Only Offline or Unknown become Ready, so an Open or InUse device keeps its status when
		// its phone is attached again. A phone that is attached but offline leaves the status
		// unchanged. Only a null phone forces Offline.
		if (phone != null && phone.isOnline() && (status == DeviceStatus.Offline || status == DeviceStatus.Unknown)) {
			setStatus(DeviceStatus.Ready);
		} else if (phone == null && status != DeviceStatus.Offline) {
			setStatus(DeviceStatus.Offline);
		}
	}

	public DeviceStatus getStatus() {
		return status;
	}

	public void setStatus(DeviceStatus status) {
		DeviceStatus old = this.status;
		this.status = status;
		// Listeners hear only real changes, so setting the same status twice fires once.
		if (old != status) {
			DeviceManager.getInstance().fireStatusChange(this, status);
		}
	}

	public boolean isEmulator() {
		return deviceInfo.isEmulator();
	}

	public boolean isConnected() {
		return phone != null && phone.isOnline();
	}

	public boolean isOnline() {
		return isConnected();
	}

	/** Asks the phone whether it still answers; when {@code reconnect} is set, tries once to connect again. */
	public boolean checkOnline(boolean reconnect) {
		// The reconnect is tried once, and only when a phone link exists. A failure is only
		// logged, and the record's connected flag is updated either way.
		if (!isConnected() && reconnect && phone != null) {
			try {
				phone.connect();
			} catch (IOException e) {
				_log.debug("Reconnect failed: " + e.getMessage());
			}
		}
		boolean online = isConnected();
		deviceInfo.setConnected(online);
		return online;
	}

	public boolean isReady() {
		return status == DeviceStatus.Ready;
	}

	public boolean isInUse() {
		return status == DeviceStatus.InUse;
	}

	/**
	 * Whether the device takes application work now; the application manager enables install and uninstall by it
	 * (as it does for every BlackBerry and Windows Phone device): connected and not held by a run.
	 */
	public boolean isBusy() {
		// True means the device can take work now: it is connected, not InUse and not aborted.
		return isConnected() && status != DeviceStatus.InUse && !aborted;
	}

	public boolean isAvailable() {
		return isAvailable(true);
	}

	/** Ready or open; {@code checkConnection} also asks the phone. */
	public boolean isAvailable(boolean checkConnection) {
		boolean state = status == DeviceStatus.Ready || status == DeviceStatus.Open;
		return state && (!checkConnection || isConnected());
	}

	public boolean isReserved(boolean refresh) {
		// Open, Ready and InUse all count as reserved.
		return status == DeviceStatus.Open || status == DeviceStatus.Ready || status == DeviceStatus.InUse;
	}

	public boolean isScreenOpen() {
		return status == DeviceStatus.Open && screenFrame != null;
	}

	public DeviceReservation getReservation() {
		return reservation;
	}

	public void setReservation(DeviceReservation reservation) {
		this.reservation = reservation;
	}

	/** The licence feature that opens this device, and its display name. */
	public Pair<String, String> getLicense() {
		return Pair.of(getDeviceType().getLicenseFeature(), getDeviceType().getDisplayName());
	}

	/** A local device needs no reservation; a remote one must still be reserved. */
	public void validateReservation() {
		// Only a remote device that is Unreserved fails here.
		if (deviceInfo.isRemote() && status == DeviceStatus.Unreserved) {
			throw new IllegalStateException("Device " + deviceInfo + " is not reserved");
		}
	}

	/** Connects to the phone's agent so that it takes input and sends its screen at the device's quality and image rate. */
	public void initInjector() {
		if (phone == null) {
			throw new IllegalStateException("Device " + deviceInfo + " is not connected");
		}
		if (!phone.isOnline()) {
			try {
				phone.connect();
			} catch (IOException e) {
				throw new IllegalStateException("Cannot connect to " + deviceInfo + ": " + e.getMessage(), e);
			}
		}
		// Both values go through the setters, which clamp quality to 0..100 and the image rate to
		// at least 1.
		setQuality((getDeviceType().isIos() ? DeviceProperty.QUALITY_IOS : DeviceProperty.QUALITY_OTHER)
				.readAsIntProperty(this));
		setRefreshRate((getDeviceType() == DevicePlatform.ANDROID ? DeviceProperty.IMAGE_RATE_OTHER
				: DeviceProperty.IMAGE_RATE_IOS).readAsIntProperty(this));
	}

	/**
	 * As the device opens (in its screen window or a workspace tab), its phone takes the device's orientation setting:
	 * portrait or landscape; auto-rotate leaves it as it is.
	 */
	public void takeOrientation() {
		String orientation = DeviceProperty.ORIENTATION.readProperty(deviceInfo);
		// Any other setting, such as auto-rotate or no value, sends nothing. Nothing is sent while
		// the device is disconnected.
		if (isConnected() && (DeviceOrientation.PORTRAIT.equals(orientation) || DeviceOrientation.LANDSCAPE.equals(orientation))) {
			phone.setOrientation(orientation);
		}
	}

	protected PhoneConnection requirePhone() {
		if (phone == null || !phone.isOnline()) {
			throw new IllegalStateException("Device " + deviceInfo + " is not connected");
		}
		return phone;
	}

	/** Opens the device: its screen (made by the registered handler) checks the licence, connects and shows. */
	public void open() throws Exception {
		// The aborted flag is cleared first, so an abort left over from an earlier open does not
		// stop this one.
		aborted = false;
		if (deviceScreen == null) {
			deviceScreen = DeviceRegistry.createScreen(this);
		}
		if (openProgressListener != null) {
			// A listener that declines still lets openDevice run; the abort is raised right after
			// it.
			if (!openProgressListener.onProgress("Opening " + deviceInfo)) { aborted = true; }
		}
		boolean alreadyShown = deviceScreen.openDevice();
		if (aborted) {
			throw new InterruptedException("Open of " + deviceInfo + " was aborted");
		}
		// When openDevice reports the screen is already shown, the screen is not built again and
		// onOpened is not called again.
		if (!alreadyShown) {
			try {
				deviceScreen.initScreen();
			} catch (Exception | Error e) {
				throw e;
			} catch (Throwable t) {
				throw new Exception(t.getMessage(), t);
			}
			// Only a frame screen is kept. A screen drawn in a tab leaves screenFrame null, so
			// isScreenOpen, supportsAlwaysOnTop and highlightElement treat that device as not in a
			// frame.
			if (deviceScreen.getScreen() instanceof DeviceScreenFrame) {
				screenFrame = (DeviceScreenFrame) deviceScreen.getScreen();
			}
			deviceScreen.onOpened();
		}
		if (openProgressListener != null) {
			openProgressListener.onProgress("Opened " + deviceInfo);
		}
	}

	/** Opens the device in the background; a failure is logged and leaves the device closed. */
	public void openDevice() {
		// The thread is a daemon so a pending open does not keep the JVM running. On failure
		// close() resets the screen, the reservation and the status.
		Thread t = new Thread(() -> {
			try {
				open();
			} catch (Exception e) {
				_log.warn("Cannot open " + deviceInfo + ": " + e.getMessage(), e);
				close();
			}
		}, "Open " + deviceInfo);
		t.setDaemon(true);
		t.start();
	}

	/** Closes the screen; the device stays known and goes back to Ready (or Offline without a phone). */
	public void close() {
		// onClosed runs before the frame is disposed, so the screen can still reach its window.
		if (deviceScreen != null) {
			deviceScreen.onClosed();
		}
		if (screenFrame != null) {
			screenFrame.dispose();
		}
		screenFrame = null;
		deviceScreen = null;
		panel = null;
		reservation = null;
		aborted = false;
		// The status follows the link: Ready while connected, otherwise Offline.
		setStatus(isConnected() ? DeviceStatus.Ready : DeviceStatus.Offline);
	}

	/** Drops the phone link and connects again. */
	public void reconnect() {
		if (phone == null) {
			throw new IllegalStateException("Device " + deviceInfo + " is not connected");
		}
		// The link is always dropped first, even if it is online. A failed connect surfaces as
		// UncheckedIOException and leaves the record's connected flag unchanged.
		phone.disconnect();
		try {
			phone.connect();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		deviceInfo.setConnected(phone.isOnline());
	}

	public void setAborted(boolean aborted) {
		this.aborted = aborted;
	}

	public boolean isAborted() {
		return aborted;
	}

	public void setOpenProgressListener(OpenProgressListener listener) {
		this.openProgressListener = listener;
	}

	public boolean isViewerEnabled() {
		return viewerEnabled;
	}

	public void setViewerEnabled(boolean viewerEnabled) {
		this.viewerEnabled = viewerEnabled;
	}

	public DeviceScreenFrame getScreenFrame() {
		return screenFrame;
	}

	public void setScreenFrame(DeviceScreenFrame screenFrame) {
		this.screenFrame = screenFrame;
	}

	public DeviceScreen getAbstractDeviceScreen() {
		return deviceScreen;
	}

	/** The panel the screen is drawn on (a screen frame, or a panel in a device tab). */
	public Object getPanel() {
		// A panel that was set explicitly wins; otherwise the screen frame is used, which may be
		// null.
		return panel != null ? panel : screenFrame;
	}

	public void setPanel(Object panel) {
		this.panel = panel;
	}

	public DeviceConnection getConnection() {
		return connection;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public boolean isAudioSupported() {
		return audioSupport;
	}

	public void setAudioSupport(boolean audioSupport) {
		this.audioSupport = audioSupport;
	}

	public boolean isRebootSupported() {
		return !isEmulator() && getDeviceType() != DevicePlatform.UNKNOWN;
	}

	public boolean canReboot() {
		return isRebootSupported() && isAvailable(true);
	}

	public boolean isShakeSupported() {
		return getDeviceType() == DevicePlatform.ANDROID || getDeviceType().isIos();
	}

	/** Whether the device has the ability; a phone link that reports a location can take a mock one. */
	public boolean supports(DeviceCapability capability) {
		switch (capability) {
		case LOCATION:
			return getDeviceType() == DevicePlatform.ANDROID || getDeviceType().isIos();
		case AUDIO:
			return isAudioSupported();
		case REBOOT:
			return isRebootSupported();
		case SHAKE:
			return isShakeSupported();
		default:
			// Any capability not listed above is supported only on Android.
			return getDeviceType() == DevicePlatform.ANDROID;
		}
	}

	/** Whether apps of the platform run on this device. */
	public boolean supportsPlatform(DevicePlatform platform) {
		return PlatformCompatibility.isCompatible(getDeviceType(), platform);
	}

	public boolean isConfigurable() {
		return !deviceInfo.isRemote();
	}

	public boolean supportsAlwaysOnTop() {
		return screenFrame != null;
	}

	public boolean isAlwaysOnTop() {
		return alwaysOnTop;
	}

	public void setAlwaysOnTop(boolean alwaysOnTop) {
		this.alwaysOnTop = alwaysOnTop;
		if (screenFrame != null) {
			screenFrame.setAlwaysOnTop(alwaysOnTop);
		}
	}

	public String getIconPath() {
		// IOS_APP shares the "ios" icons. For example, an offline ANDROID device gives
		// "/icons/devices/android_offline", with no file extension.
		String platform = getDeviceType() == DevicePlatform.IOS_APP ? "ios" : getDeviceType().name().toLowerCase();
		return "/icons/devices/" + platform + (status == DeviceStatus.Offline ? "_offline" : "");
	}

	public ImageIcon getDefaultIcon() {
		URL url = Device.class.getResource("/icons/devices/unknown.png");
		// If the resource is missing, a blank transparent 16x16 icon is returned instead of null.
		return url != null ? new ImageIcon(url) : new ImageIcon(new java.awt.image.BufferedImage(16, 16,
				java.awt.image.BufferedImage.TYPE_INT_ARGB));
	}

	/** The phone's current screen. */
	@Override
	public java.awt.image.BufferedImage getScreenImage() {
		try {
			return requirePhone().getScreen();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Dimension getScreenSize() {
		// Without a phone the size is 0x0 rather than null.
		return phone != null ? phone.getScreenSize() : new Dimension(0, 0);
	}

	public int getScreenQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		// For example, 150 becomes 100 and -5 becomes 0.
		this.quality = Math.max(0, Math.min(100, quality));
	}

	public int getRefreshRate() {
		return refreshRate;
	}

	public void setRefreshRate(int refreshRate) {
		// For example, 0 or a negative rate becomes 1.
		this.refreshRate = Math.max(1, refreshRate);
	}

	/**
	 * Sets the screen orientation: "{portrait}"/"{landscape}" (or the plain words) turn the phone; the other
	 * arguments (element, index, click and offset) are for devices that rotate through a UI element.
	 */
	public void setOrientation(String orientation, String zone, int index, boolean click, int x, int y) {
		// For example, "{Landscape} " becomes "landscape". The orientation must not be null.
		String o = orientation.replace("{", "").replace("}", "").trim().toLowerCase();
		requirePhone().setOrientation(o);
	}

	public List<String> getInstalledApplications(boolean refresh) {
		// This is a copy, so the caller may change it without touching the phone's list.
		return new ArrayList<>(requirePhone().getInstalledApplications());
	}

	public void clearLocation() {
		requirePhone().clearLocation();
	}

	public void setMockLocation(GeoLocation location) {
		requirePhone().setLocation(location.getLatitude(), location.getLongitude());
	}

	/** A studio setting for this device: the device's own value, else the studio-wide one. */
	public String getSetting(DeviceSetting setting) {
		String v = deviceInfo.getProperty(setting.getKey());
		// Any non-null device value wins, even a blank one.
		return v != null ? v : AppContext.getInstance().getProperty(setting);
	}

	public void setProperty(String key, String value) {
		// Every set saves the whole record at once.
		deviceInfo.setProperty(key, value);
		deviceInfo.save();
	}

	/**
	 * Shows where an element is: the screen frame draws a frame around the element found in the zone, for
	 * {@code durationMs}. The element must be found on the device screen first: the zone is a web search (xpath, css...),
	 * and the agent finds the element as a WebFind step does; an element it does not find fails with its reason.
	 */
	public void highlightElement(String zone, String element, int index, int durationMs, boolean wait)
			throws InterruptedException {
		// The phone must be online and the device open in a frame before the agent is asked.
		requirePhone();
		if (screenFrame == null) {
			throw new IllegalStateException("Device " + deviceInfo + " is not open");
		}
		Controller agent = new Controller("clientID:General:UI");
		agent.setDevice(deviceInfo.getSerialNumber());
		Map<String, Object> found = agent.webFind(zone, element);
		// Anything but a true status fails, and the agent's errorMessage becomes the exception
		// text.
		if (!Boolean.TRUE.equals(found.get("status"))) {
			throw new IllegalStateException(String.valueOf(found.get("errorMessage")));
		}
		_log.info("Highlight " + zone + ":" + element + "[" + index + "] on " + deviceInfo);
		screenFrame.toFront();
		// The caller blocks only when wait is set and the duration is positive. An interrupt
		// propagates as InterruptedException.
		if (wait && durationMs > 0) {
			Thread.sleep(durationMs);
		}
	}

	/** Reboots the phone after {@code delayMs}. */
	public void reboot(long delayMs) {
		if (delayMs > 0) {
			try {
				Thread.sleep(delayMs);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		requirePhone().reboot();
		setStatus(DeviceStatus.Ready);
	}

	public void shake() {
		requirePhone().shake();
	}

	public String getLog() {
		return requirePhone().getLog();
	}

	public String getLogFileName() {
		// Every character outside A-Z, a-z, 0-9, '.', '_' and '-' becomes '_', and the local time
		// as yyyyMMdd_HHmmss is appended. For example, "My Phone" becomes "My_Phone_<time>.log".
		return deviceInfo.toString().replaceAll("[^A-Za-z0-9._-]", "_") + "_"
				+ new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date()) + ".log";
	}

	private com.experitest.talberen.events.EventLogger logProvider;

	/** The device's own event log, fed every second with the lines the phone adds to its log. */
	public synchronized com.experitest.talberen.events.EventLogger getLogProvider() {
		// Synchronized so that at most one logger, with one feeding thread, is made per device.
		if (logProvider == null) {
			logProvider = new com.experitest.talberen.events.EventLogger();
			// The thread holds the device only weakly, so it does not keep the device alive; it
			// ends once the device is collected.
			final java.lang.ref.WeakReference<Device> ref = new java.lang.ref.WeakReference<>(this);
			Thread t = new Thread(() -> {
				int seen = 0;
				while (true) {
					Device d = ref.get();
					if (d == null) {
						return;
					}
					if (d.isConnected()) {
						String[] lines = d.phone.getLog().split("\\r?\\n");
						for (int i = Math.min(seen, lines.length); i < lines.length; i++) {
							if (!lines[i].isEmpty()) {
								d.logProvider.add(lines[i]);
							}
						}
						seen = lines.length;
					}
					// The strong reference is dropped before sleeping, so the device can be
					// collected between polls.
					d = null;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}, "Event log of " + deviceInfo);
			t.setDaemon(true);
			t.start();
		}
		return logProvider;
	}

	public String installApplication(String path, boolean instrument) throws IOException {
		File f = new File(path);
		return requirePhone().install(f, instrument);
	}

	public boolean uninstallApplication(String packageName, boolean keepData) {
		return requirePhone().uninstall(packageName);
	}

	public void applicationClearData(String packageName) throws IOException {
		// A false result from the phone is reported as an IOException.
		if (!requirePhone().clearData(packageName)) {
			throw new IOException(packageName + " is not installed on " + deviceInfo);
		}
	}

	public void applicationClose(String packageName) throws IOException {
		if (!requirePhone().close(packageName)) {
			throw new IOException(packageName + " is not installed on " + deviceInfo);
		}
	}

	public void launch(String packageName) throws IOException {
		requirePhone().launch(packageName);
	}

	/** Removes any element highlight drawn on the device screen. */
	public void clearHighlight() {
		if (screenFrame != null) {
			// A repaint draws the screen without the highlight.
			screenFrame.repaint();
		}
	}

	@Override
	public String toString() {
		return deviceInfo.toString();
	}
}
