/* Stand-in for the USB/adb scan for connected phones: it finds the simulated phone and the cloud devices the cloud
   stand-in links to this machine (see README, "Stand-ins"). */
package com.experitest.device;

import com.experitest.talberen.model.AppContext;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Finds the connected phones. Here that is one simulated Android phone when the system property
 * {@code talberen.sim.screen} (or the setting of that name) names a PNG file; the file is its screen.
 * {@code talberen.sim.platform} makes it an iOS or Windows Phone device instead.
 * The same phone is returned by every scan while the file stays; it goes offline when the file is gone.
 */
public class DeviceScanner {
	public static final String SCREEN_PROPERTY = "talberen.sim.screen";
	/** The kind of the simulated phone (a DevicePlatform name: ANDROID, IOS, WP8); Android when unset. */
	public static final String PLATFORM_PROPERTY = "talberen.sim.platform";
	private static final Logger _log = Logger.getLogger(DeviceScanner.class);
	private static final DeviceScanner instance = new DeviceScanner();
	private final List<PhoneConnection> phones = new ArrayList<>();
	/** Cloud devices their agent links to this machine while they are reserved (see the cloud server stand-in). */
	private final List<PhoneConnection> cloudPhones = new ArrayList<>();
	private int mode = -1;

	public static DeviceScanner getInstance() {
		return instance;
	}

	/** -1 scans every kind of connection; the scan here only knows the simulated USB phone. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public static String screenSetting() {
		String path = System.getProperty(SCREEN_PROPERTY);
		if (path == null || path.isEmpty()) {
			try {
				path = AppContext.getInstance().getProperty(SCREEN_PROPERTY);
			} catch (RuntimeException e) {
				path = null;
			}
		}
		return path == null || path.trim().isEmpty() ? null : path.trim();
	}

	public synchronized List<PhoneConnection> rescan() {
		String path = screenSetting();
		File screen = path == null ? null : new File(path);
		DevicePlatform platform = DevicePlatform.valueOf(System.getProperty(PLATFORM_PROPERTY, "ANDROID").toUpperCase());
		PhoneConnection current = null;
		for (PhoneConnection p : phones) {
			if (p instanceof SimulatedPhone && ((SimulatedPhone) p).getScreenFile().equals(screen)
					&& p.getPlatform() == platform) {
				current = p;
			} else {
				p.disconnect();
			}
		}
		phones.clear();
		if (screen != null && screen.isFile() && screen.getName().toLowerCase().endsWith(".png")) {
			if (current == null) {
				String serial = "SIM-" + (platform == DevicePlatform.ANDROID ? "" : platform.name() + "-")
						+ Integer.toHexString(screen.getAbsolutePath().hashCode());
				current = new SimulatedPhone(serial, platform, screen);
				_log.info("Found simulated phone " + serial + " with screen " + screen);
			}
			phones.add(current);
		} else if (current != null) {
			current.disconnect();
		}
		return getPhones();
	}

	public synchronized List<PhoneConnection> getPhones() {
		List<PhoneConnection> all = new ArrayList<>(phones);
		all.addAll(cloudPhones);
		return all;
	}

	public synchronized void connectCloudPhone(PhoneConnection phone) {
		disconnectCloudPhone(phone.getSerialNumber());
		cloudPhones.add(phone);
	}

	public synchronized void disconnectCloudPhone(String serial) {
		cloudPhones.removeIf(p -> {
			if (p.getSerialNumber().equals(serial)) {
				p.disconnect();
				return true;
			}
			return false;
		});
	}
}
