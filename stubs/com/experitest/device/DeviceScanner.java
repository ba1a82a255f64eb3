/* Stand-in for the USB/adb scan for connected phones: it finds the simulated phone (see README, "Stand-ins"). */
package com.experitest.device;

import com.experitest.talberen.model.AppContext;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Finds the connected phones. Here that is one simulated Android phone when the system property
 * {@code talberen.sim.screen} (or the setting of that name) names a PNG file; the file is its screen.
 * The same phone is returned by every scan while the file stays; it goes offline when the file is gone.
 */
public class DeviceScanner {
	public static final String SCREEN_PROPERTY = "talberen.sim.screen";
	private static final Logger _log = Logger.getLogger(DeviceScanner.class);
	private static final DeviceScanner instance = new DeviceScanner();
	private final List<PhoneConnection> phones = new ArrayList<>();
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

	static String screenSetting() {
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
		PhoneConnection current = null;
		for (PhoneConnection p : phones) {
			if (p instanceof SimulatedPhone && ((SimulatedPhone) p).getScreenFile().equals(screen)) {
				current = p;
			} else {
				p.disconnect();
			}
		}
		phones.clear();
		if (screen != null && screen.isFile() && screen.getName().toLowerCase().endsWith(".png")) {
			if (current == null) {
				String serial = "SIM-" + Integer.toHexString(screen.getAbsolutePath().hashCode());
				current = new SimulatedPhone(serial, DevicePlatform.ANDROID, screen);
				_log.info("Found simulated phone " + serial + " with screen " + screen);
			}
			phones.add(current);
		} else if (current != null) {
			current.disconnect();
		}
		return new ArrayList<>(phones);
	}

	public synchronized List<PhoneConnection> getPhones() {
		return new ArrayList<>(phones);
	}
}
