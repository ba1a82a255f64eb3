package com.experitest.talberen.devices;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/** The devices known to the studio as last refreshed from the device manager (for recording). */
public class DeviceService {
	private static DeviceService instance;
	private List<Device> devices = new ArrayList<Device>();

	public static synchronized DeviceService getInstance() {
		if (instance == null) {
			instance = new DeviceService();
		}
		return instance;
	}

	public synchronized void refresh() {
		devices = new ArrayList<Device>(DeviceManager.getInstance().getDevices());
	}

	public synchronized int getDeviceCount() {
		return devices.size();
	}

	public synchronized List<Device> getDevices() {
		return new ArrayList<Device>(devices);
	}
}
