package com.experitest.device;

/** An iPhone or iPad (or an app on one), driven through its phone link. */
public class IosDevice extends DeviceElement {
	public IosDevice(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}

	public IosDevice(DeviceDescriptor descriptor) {
		this(descriptor.toDeviceInfo(), null);
	}

	/** Starts the iOS link at start-up: the connected phones are joined with the devices added before. */
	public static void initialize() {
		int found = 0;
		for (PhoneConnection p : DeviceManager.getInstance().rescan()) {
			if (p.getPlatform().isIos()) {
				found++;
			}
		}
		_log.info("iOS scan: " + found + " connected phone(s)");
	}

	public PhoneConnection getInjector() {
		return requirePhone();
	}

	/** The agent's handle of the phone: the link the event recorder plays on. */
	public PhoneConnection getHandle() {
		return requirePhone();
	}

	public String getDisplayName() {
		String model = getDeviceProperty("model");
		return deviceInfo + (model != null ? " (" + model + ")" : "");
	}

	/** True when the version's major number ("7.1.2" is 7) is at least {@code major}. */
	public static boolean isVersionAtLeast(String version, int major) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*(\\d+)").matcher(version == null ? "" : version);
		return m.find() && Integer.parseInt(m.group(1)) >= major;
	}

	public int getMajorVersion() {
		String v = getDeviceProperty("os.version");
		if (v == null) {
			v = deviceInfo.getOsVersion();
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+)").matcher(v == null ? "" : v);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	/** Safari can be recorded from iOS 6 on, on real devices. */
	public boolean isSafariSupported() {
		return getMajorVersion() >= 6 && !isEmulator();
	}

	/** The launch agent can be deployed to real devices that are connected. */
	public boolean isDeploySupported() {
		return !isEmulator() && isConnected();
	}
}
