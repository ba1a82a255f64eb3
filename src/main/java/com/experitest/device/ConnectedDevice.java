package com.experitest.device;

import com.experitest.device.screen.ScreenData;
import com.experitest.image.execution.multiplier.MultiplierMode;
import com.experitest.image.model.roll.RollType;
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

	protected ConnectedDevice(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}

	public String getDeviceName() {
		return deviceInfo.getName();
	}

	public DeviceCategory getCategory() {
		return deviceInfo.getCategory();
	}

	/** The last screen, or a new one from the phone when {@code refresh} is set or none was taken yet. */
	public ScreenData getScreen(boolean refresh) throws IOException {
		if (refresh || lastScreen == null) {
			BufferedImage image = requirePhone().getScreen();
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

	public synchronized DeviceSession getSession() {
		if (session == null) {
			session = new DeviceSession(this);
		}
		return session;
	}
}
