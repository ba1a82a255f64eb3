package com.experitest.image;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

/** The sources a scene can be captured from, by name: connected devices, the studio's windows, the desktop. */
public class CaptureSourceRegistry {
	public static final String DESKTOP = "Desktop";
	private static final CaptureSourceRegistry INSTANCE = new CaptureSourceRegistry();

	public static CaptureSourceRegistry getInstance() {
		return INSTANCE;
	}

	public List<String> getNames() {
		List<String> names = new ArrayList<String>();
		for (Device d : DeviceManager.getInstance().getDevices()) {
			if (d instanceof ConnectedDevice && d.isConnected()) {
				names.add(d.getDeviceInfo().getName());
			}
		}
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && f.getTitle() != null && !f.getTitle().isEmpty() && !names.contains(f.getTitle())) {
				names.add(f.getTitle());
			}
		}
		names.add(DESKTOP);
		return names;
	}

	/** The source with this name: a device, a window, else the desktop. */
	public CaptureSource getSource(String name) {
		Device d = DeviceManager.getInstance().findDeviceByName(name);
		if (d instanceof ConnectedDevice) {
			return (ConnectedDevice) d;
		}
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && name != null && name.equals(f.getTitle())) {
				return new WindowCaptureSource(name, f);
			}
		}
		return new WindowCaptureSource(DESKTOP, null);
	}
}
