package com.experitest.device;

import com.experitest.common.FileLocator;
import com.experitest.device.ios.IosDeviceType;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.apache.log4j.Logger;

/** The studio's record of one device: its name, serial, platform and host, saved under {@code <dataDir>/devices}. */
public class DeviceInfo {
	private static final Logger _log = Logger.getLogger(DeviceInfo.class);
	static final String FOLDER = "devices";

	private String name;
	private String serialNumber;
	private DevicePlatform deviceType;
	private String host = "";
	private String remoteHost = "";
	private String cloudHost = "";
	private String model = "";
	private String manufacturer = "";
	private String osVersion = "";
	private String description = "";
	private DeviceCategory category = DeviceCategory.PHONE;
	private IosDeviceType iosType;
	private boolean emulator;
	private boolean remote;
	private boolean restricted;
	private boolean logUnavailable;
	private boolean connected;
	private Object remoteData;
	private long bandwidthTimestamp;
	private long imagesReceived;
	private long bytesReceived;
	private File savedFile;
	private final Properties settings = new Properties();

	public DeviceInfo(String name, String serialNumber, DevicePlatform deviceType) {
		this.name = name;
		this.serialNumber = serialNumber;
		this.deviceType = deviceType;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSerialNumber() { return serialNumber; }
	public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
	public DevicePlatform getDeviceType() { return deviceType; }
	public void setPlatform(DevicePlatform platform) { this.deviceType = platform; }
	public String getHost() { return host; }
	public void setHost(String host) { this.host = host == null ? "" : host; }
	public String getRemoteHost() { return remoteHost; }
	public void setRemoteHost(String remoteHost) { this.remoteHost = remoteHost == null ? "" : remoteHost; }
	public String getCloudHost() { return cloudHost; }
	public void setCloudHost(String cloudHost) { this.cloudHost = cloudHost == null ? "" : cloudHost; }
	/** The address the studio reaches the device at: its host, or "local" for a device on this machine. */
	public String getAddress() { return host.isEmpty() ? "local" : host; }
	public String getDeviceModel() { return model; }
	public void setDeviceModel(String model) { this.model = model == null ? "" : model; }
	public String getManufacturer() { return manufacturer; }
	public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer == null ? "" : manufacturer; }
	public String getOsVersion() { return osVersion; }
	public void setOsVersion(String osVersion) { this.osVersion = osVersion == null ? "" : osVersion; }
	public String getDescription() { return description.isEmpty() ? name : description; }
	public void setDescription(String description) { this.description = description == null ? "" : description; }
	public DeviceCategory getCategory() { return category; }
	public String getDeviceCategory() { return category.name(); }
	public void setCategory(DeviceCategory category) { this.category = category; }
	public IosDeviceType getType() { return iosType; }
	public void setIosType(IosDeviceType type) { this.iosType = type; }
	public void setIOSType(IosDeviceType type) { setIosType(type); }
	public boolean isEmulator() { return emulator; }
	public void setEmulator(boolean emulator) { this.emulator = emulator; }
	public boolean isRemote() { return remote; }
	public void setRemote(boolean remote) { this.remote = remote; }
	public boolean isRestricted() { return restricted; }
	public void setRestricted(boolean restricted) { this.restricted = restricted; }
	public boolean isLogUnavailable() { return logUnavailable; }
	public void setLogUnavailable(boolean logUnavailable) { this.logUnavailable = logUnavailable; }
	public boolean isConnected() { return connected; }
	public void setConnected(boolean connected) { this.connected = connected; }
	public Object getRemoteData() { return remoteData; }
	public void setRemoteData(Object remoteData) { this.remoteData = remoteData; this.remote = remoteData != null || remote; }

	/** Counts a received screen image of the given size, for the bandwidth report. */
	public synchronized void imageReceived(long bytes) {
		if (bandwidthTimestamp == 0 || System.currentTimeMillis() - bandwidthTimestamp > 120000) {
			bandwidthTimestamp = System.currentTimeMillis();
			imagesReceived = 0;
			bytesReceived = 0;
		}
		imagesReceived++;
		bytesReceived += bytes;
	}

	public synchronized long getBandwidthTimestamp() { return bandwidthTimestamp; }
	public synchronized long getImagesReceived() { return imagesReceived; }

	/** Average KB per second since the measuring window opened. */
	public synchronized long getAverageBandwidth() {
		long seconds = Math.max(1, (System.currentTimeMillis() - bandwidthTimestamp) / 1000);
		return bandwidthTimestamp == 0 ? 0 : bytesReceived / 1024 / seconds;
	}

	/** A per-device setting (see {@link DeviceProperty}); null when not set. */
	public String getProperty(String key) {
		return settings.getProperty(key);
	}

	public void setProperty(String key, String value) {
		if (value == null) {
			settings.remove(key);
		} else {
			settings.setProperty(key, value);
		}
	}

	/** The application name a project gets for this device when the device is renamed to {@code newName}. */
	public String deriveAppName(String newName) {
		return newName;
	}

	static File getFolder() {
		return new File(FileLocator.getDataDir(), FOLDER);
	}

	private File fileFor(String serial) {
		return new File(getFolder(), serial.replaceAll("[^A-Za-z0-9._-]", "_") + ".properties");
	}

	/** Writes this record; a record saved under an older serial is moved. */
	public synchronized void save() {
		File file = fileFor(serialNumber);
		if (savedFile != null && !savedFile.equals(file)) {
			savedFile.delete();
		}
		Properties p = new Properties();
		for (String k : settings.stringPropertyNames()) {
			p.setProperty("setting." + k, settings.getProperty(k));
		}
		p.setProperty("name", name == null ? serialNumber : name);
		p.setProperty("serial", serialNumber);
		p.setProperty("platform", deviceType.name());
		p.setProperty("host", host);
		p.setProperty("model", model);
		p.setProperty("manufacturer", manufacturer);
		p.setProperty("os.version", osVersion);
		p.setProperty("category", category.name());
		p.setProperty("emulator", String.valueOf(emulator));
		if (iosType != null) {
			p.setProperty("ios.type", iosType.name());
		}
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, "device");
			savedFile = file;
		} catch (IOException e) {
			_log.error("Cannot save device " + name, e);
		}
	}

	/** Deletes the saved record. */
	public synchronized void remove() {
		File file = savedFile != null ? savedFile : fileFor(serialNumber);
		if (file.exists() && !file.delete()) {
			_log.warn("Cannot delete " + file);
		}
		savedFile = null;
	}

	/** Reads every saved record. */
	static List<DeviceInfo> loadAll() {
		List<DeviceInfo> list = new ArrayList<>();
		File[] files = getFolder().listFiles((d, n) -> n.endsWith(".properties"));
		if (files == null) {
			return list;
		}
		for (File f : files) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(f)) {
				p.load(in);
			} catch (IOException e) {
				_log.warn("Cannot read device file " + f, e);
				continue;
			}
			DeviceInfo info = new DeviceInfo(p.getProperty("name"), p.getProperty("serial", f.getName()),
					DevicePlatform.fromName(p.getProperty("platform")));
			info.setHost(p.getProperty("host"));
			info.setDeviceModel(p.getProperty("model"));
			info.setManufacturer(p.getProperty("manufacturer"));
			info.setOsVersion(p.getProperty("os.version"));
			info.setCategory(DeviceCategory.toDeviceCategory(p.getProperty("category")));
			info.setEmulator(Boolean.parseBoolean(p.getProperty("emulator")));
			if (p.getProperty("ios.type") != null) {
				info.setIosType(IosDeviceType.convert(p.getProperty("ios.type")));
			}
			for (String k : p.stringPropertyNames()) {
				if (k.startsWith("setting.")) {
					info.settings.setProperty(k.substring(8), p.getProperty(k));
				}
			}
			info.savedFile = f;
			list.add(info);
		}
		return list;
	}

	@Override
	public String toString() {
		return name == null ? serialNumber : name;
	}
}
