package com.experitest.device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.log4j.Logger;

/**
 * The studio's device list: devices saved under {@code <dataDir>/devices}, joined with the phones the
 * {@link DeviceScanner} finds connected. Listeners hear of every addition, removal, edit and status change.
 */
public class DeviceManager {
	private static final Logger _log = Logger.getLogger(DeviceManager.class);
	private static DeviceManager instance;

	private final List<Device> devices = new CopyOnWriteArrayList<>();
	private final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();
	private final List<DeviceConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

	public static synchronized DeviceManager getInstance() {
		if (instance == null) {
			instance = new DeviceManager();
			instance.load();
		}
		return instance;
	}

	private void load() {
		for (DeviceInfo info : DeviceInfo.loadAll()) {
			ConnectedDevice d = createDevice(info, null);
			if (d != null) {
				devices.add(d);
			}
		}
	}

	/** Makes the studio device for a platform; null for platforms that are not driven through a phone link. */
	public static ConnectedDevice createDevice(DeviceInfo info, PhoneConnection phone) {
		switch (info.getDeviceType()) {
		case ANDROID:
			return new AndroidDevice(info, phone);
		case IOS:
		case IOS_APP:
			return info.isEmulator() && phone == null ? new com.experitest.device.ios.SimulatorDevice(info) : new IosDevice(info, phone);
		case WP8:
			return new com.experitest.image.agent.wp.WPDevice(info, phone);
		default:
			return null;
		}
	}

	/** Builds the record of a newly found phone from the properties it reports. */
	public static DeviceInfo describe(PhoneConnection phone) {
		java.util.Map<String, String> p = phone.getProperties();
		String model = p.getOrDefault("model", phone.getSerialNumber());
		DeviceInfo info = new DeviceInfo(model, phone.getSerialNumber(), phone.getPlatform());
		info.setDeviceModel(model);
		info.setManufacturer(p.get("manufacturer"));
		info.setOsVersion(p.get("os.version"));
		info.setCategory(DeviceCategory.toDeviceCategory(p.get("category")));
		info.setEmulator(Boolean.parseBoolean(p.get("emulator")));
		info.setConnected(phone.isOnline());
		return info;
	}

	/** Asks the scanner for the connected phones and joins each with its registered device. */
	public synchronized List<PhoneConnection> rescan() {
		List<PhoneConnection> phones = DeviceScanner.getInstance().rescan();
		for (Device d : devices) {
			PhoneConnection found = null;
			for (PhoneConnection p : phones) {
				if (p.getSerialNumber().equals(d.getDeviceInfo().getSerialNumber())) {
					found = p;
				}
			}
			if (found != d.getPhone() && !d.getDeviceInfo().isRemote()) {
				d.attach(found);
			}
		}
		for (DeviceListener l : listeners) {
			l.wakeUp();
		}
		return phones;
	}

	public List<Device> getDevices() {
		return new ArrayList<>(devices);
	}

	public List<ConnectedDevice> getDevices(Collection<DevicePlatform> platforms) {
		List<ConnectedDevice> list = new ArrayList<>();
		for (Device d : devices) {
			if (d instanceof ConnectedDevice && platforms.contains(d.getDeviceType())) {
				list.add((ConnectedDevice) d);
			}
		}
		return list;
	}

	public Device getDevice(int index) {
		return index >= 0 && index < devices.size() ? devices.get(index) : null;
	}

	/** The device with this serial number, or else with this name. */
	public Device getDevice(String serialOrName) {
		if (serialOrName == null) {
			return null;
		}
		for (Device d : devices) {
			if (serialOrName.equals(d.getDeviceInfo().getSerialNumber())) {
				return d;
			}
		}
		return getDeviceByName(serialOrName);
	}

	public Device getDeviceByName(String name) {
		for (Device d : devices) {
			if (name != null && name.equals(d.getDeviceInfo().getName())) {
				return d;
			}
		}
		return null;
	}

	public Device findDeviceByName(String name) {
		return getDeviceByName(name);
	}

	public List<AndroidDevice> getAndroidDevices(boolean onlyConnected) {
		List<AndroidDevice> list = new ArrayList<>();
		for (Device d : devices) {
			if (d instanceof AndroidDevice && (!onlyConnected || d.isConnected())) {
				list.add((AndroidDevice) d);
			}
		}
		return list;
	}

	/**
	 * The connected Android phones: the registered device where there is one, a new (not yet added) device
	 * otherwise. {@code rescan} asks the scanner first.
	 */
	public List<AndroidDevice> getAndroidDevices(boolean rescan, boolean includeNew) {
		List<PhoneConnection> phones = rescan ? rescan() : DeviceScanner.getInstance().getPhones();
		List<AndroidDevice> list = new ArrayList<>();
		for (PhoneConnection p : phones) {
			if (p.getPlatform() != DevicePlatform.ANDROID) {
				continue;
			}
			Device d = getDevice(p.getSerialNumber());
			if (d instanceof AndroidDevice) {
				list.add((AndroidDevice) d);
			} else if (includeNew) {
				list.add(new AndroidDevice(describe(p), p));
			}
		}
		return list;
	}

	/**
	 * The iOS devices behind the given phone links (from USB or an iOS bridge): the registered device where there
	 * is one, a new one otherwise when {@code includeNew}. {@code remote} marks new devices as reached over the network.
	 */
	public List<IosDevice> getIosDevices(List<PhoneConnection> phones, boolean remote, boolean includeNew) {
		List<IosDevice> list = new ArrayList<>();
		if (phones == null) {
			return list;
		}
		for (PhoneConnection p : phones) {
			if (!p.getPlatform().isIos()) {
				continue;
			}
			Device d = getDevice(p.getSerialNumber());
			if (d instanceof IosDevice) {
				list.add((IosDevice) d);
			} else if (includeNew) {
				DeviceInfo info = describe(p);
				info.setRemote(remote);
				if (!remote) {
					info.setHost("127.0.0.1"); // a USB device, as the iOS add dialog reads it
				}
				list.add(new IosDevice(info, p));
			}
		}
		return list;
	}

	public List<IosDevice> getIosDevices(List<PhoneConnection> phones, boolean remote) {
		return getIosDevices(phones, remote, true);
	}

	/** The Windows Phones the agent reports (asked for when {@code msgs} is null): registered devices first, new ones otherwise. */
	public List<com.experitest.image.agent.wp.WPDevice> getWpDevices(com.experitest.device.wp.messages.WPDeviceMsg[] msgs) {
		List<com.experitest.image.agent.wp.WPDevice> list = new ArrayList<>();
		com.experitest.image.agent.wp.WPDeviceManager agent = com.experitest.image.agent.wp.WPDeviceManager.getInstance();
		if (msgs == null) {
			if (!com.experitest.image.agent.wp.WPDevice.isInitialized()) {
				return list;
			}
			msgs = agent.getDeviceList().getDevices();
		}
		for (com.experitest.device.wp.messages.WPDeviceMsg m : msgs) {
			Device d = getDevice(m.getSerialNumber());
			if (d instanceof com.experitest.image.agent.wp.WPDevice) {
				list.add((com.experitest.image.agent.wp.WPDevice) d);
				continue;
			}
			PhoneConnection p = agent.getPhone(m.getSerialNumber());
			DeviceInfo info = p != null ? describe(p) : new DeviceInfo(m.getName(), m.getSerialNumber(), DevicePlatform.WP8);
			info.setEmulator(m.isEmulator());
			list.add(new com.experitest.image.agent.wp.WPDevice(info, p));
		}
		return list;
	}

	public List<com.experitest.image.agent.wp.WPDevice> getWindowsPhoneDevices(com.experitest.device.wp.messages.WPDeviceMsg[] msgs) {
		return msgs == null ? new ArrayList<>() : getWpDevices(msgs);
	}

	private final com.experitest.ios.simulator.IosSimulatorControl simulatorControl = new com.experitest.ios.simulator.IosSimulatorControl();

	public com.experitest.ios.simulator.IosSimulatorControl getSimulatorControl() {
		return simulatorControl;
	}

	public DeviceService getDeviceService() {
		return DeviceService.getInstance();
	}

	/** A simulator can be added on macOS when an installed simulator is not in the device list yet; else why not. */
	public org.apache.commons.lang3.tuple.Pair<Boolean, String> canAddSimulator() {
		if (!System.getProperty("os.name", "").toLowerCase().startsWith("mac")) {
			return org.apache.commons.lang3.tuple.Pair.of(false, "iOS simulators need macOS with Xcode");
		}
		if (getDeviceService().getSimulators().isEmpty()) {
			return org.apache.commons.lang3.tuple.Pair.of(false, "No iOS simulator left to add: install one with Xcode");
		}
		return org.apache.commons.lang3.tuple.Pair.of(true, "");
	}

	/** A name may be given to the device when it is valid and no other device carries it. */
	public boolean isNameAllowed(String name, Device self) {
		return name != null && !name.trim().isEmpty() && !name.matches(".*[\\\\/:*?\"<>|].*")
				&& isNameAvailable(name, self == null ? null : self.getDeviceInfo().getSerialNumber());
	}

	/** Adds a device (and saves it); a device with the same serial is updated instead and false is returned. */
	public synchronized boolean addDevice(Device device) {
		Device old = getDevice(device.getDeviceInfo().getSerialNumber());
		if (old == device) {
			return false;
		}
		if (old != null && old.getDeviceInfo().getSerialNumber().equals(device.getDeviceInfo().getSerialNumber())) {
			old.getDeviceInfo().setName(device.getDeviceInfo().getName());
			old.getDeviceInfo().save();
			if (device.getPhone() != null) {
				old.attach(device.getPhone());
			}
			fireEdited(old);
			return false;
		}
		devices.add(device);
		device.getDeviceInfo().save();
		for (DeviceListener l : listeners) {
			l.deviceAdded(device);
		}
		_log.info("Device added: " + device.getDeviceInfo() + " (" + device.getDeviceInfo().getSerialNumber() + ")");
		return true;
	}

	public synchronized void removeDevice(Device device) {
		if (!devices.remove(device)) {
			return;
		}
		if (device.getStatus() == DeviceStatus.Open) {
			device.close();
		}
		device.getDeviceInfo().remove();
		for (DeviceListener l : listeners) {
			l.deviceRemoved(device);
		}
	}

	public void updateDevice(Device device) {
		device.getDeviceInfo().save();
		fireEdited(device);
	}

	public void saveDevices() {
		for (Device d : devices) {
			d.getDeviceInfo().save();
		}
	}

	void fireEdited(Device device) {
		for (DeviceListener l : listeners) {
			l.deviceEdited(device);
		}
	}

	void fireStatusChange(Device device, DeviceStatus status) {
		if (!devices.contains(device)) {
			return;
		}
		for (DeviceListener l : listeners) {
			try {
				l.deviceStatusChange(device, status);
			} catch (RuntimeException e) {
				_log.warn("Device listener failed", e);
			}
		}
	}

	/** Tells the listeners to stop recording on the device. */
	public void stopRecording(Device device) {
		for (DeviceListener l : listeners) {
			l.stopRecording(device);
		}
	}

	public void addListener(DeviceListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void addDeviceListener(DeviceListener l) {
		addListener(l);
	}

	public void removeListener(DeviceListener l) {
		listeners.remove(l);
	}

	public void addConnectionListener(DeviceConnectionListener l) {
		connectionListeners.add(l);
	}

	public void removeConnectionListener(DeviceConnectionListener l) {
		connectionListeners.remove(l);
	}

	public List<DeviceConnectionListener> getConnectionListeners() {
		return new ArrayList<>(connectionListeners);
	}

	public Set<String> getDeviceNames(Collection<? extends Device> list) {
		Set<String> names = new LinkedHashSet<>();
		for (Device d : list) {
			names.add(d.getDeviceInfo().getName());
		}
		return names;
	}

	/** A name is free when no other device (the given device or serial number excluded) carries it. */
	public boolean isNameAvailable(String name, Object self) {
		for (Device d : devices) {
			if (d == self || d.getDeviceInfo().getSerialNumber().equals(self)) {
				continue;
			}
			if (d.getDeviceInfo().getName() != null && d.getDeviceInfo().getName().equalsIgnoreCase(name.trim())) {
				return false;
			}
		}
		return true;
	}

	/** A valid name is not empty, has no characters a file name cannot hold, and is free. */
	public boolean isNameValid(String name, ConnectedDevice self) {
		return name != null && !name.trim().isEmpty() && !name.matches(".*[\\\\/:*?\"<>|].*")
				&& isNameAvailable(name, self == null ? null : self.getDeviceInfo().getSerialNumber());
	}
}
