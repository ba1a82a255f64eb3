package com.experitest.device;

/** What a device reports about itself (model, OS, version, screen), read once from the phone. */
public class DeviceGenericInfo {
	private final String name;
	private final String serialNumber;
	private final String model;
	private final String manufacture;
	private final String os;
	private final String version;
	private final String host;
	private final String screenSize;

	public DeviceGenericInfo(String name, String serialNumber, String model, String manufacture, String os,
			String version, String host, String screenSize) {
		this.name = name;
		this.serialNumber = serialNumber;
		this.model = model;
		this.manufacture = manufacture;
		this.os = os;
		this.version = version;
		this.host = host;
		this.screenSize = screenSize;
	}

	public String getName() { return name; }
	public String getSerialNumber() { return serialNumber; }
	public String getModel() { return model; }
	public String getManufacture() { return manufacture; }
	public String getOs() { return os; }
	public String getVersion() { return version; }
	public String getHost() { return host; }
	public String getScreenSize() { return screenSize; }

	@Override
	public String toString() {
		return name + " (" + manufacture + " " + model + ", " + os + " " + version + ", " + screenSize + ")";
	}
}
