package com.experitest.device;

/** A row of the iOS add-device dialog: a device with the connection (USB or bridge) that controls it. */
public abstract class DeviceElement extends IosDeviceElement implements ConfiguredIosDevice {
	private Object controlObject;
	private boolean nonInstrumentedMode;
	private boolean uiAutomationEnabled;

	protected DeviceElement(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}

	public String getId() {
		return deviceInfo.getSerialNumber();
	}

	/** What controls the device: the iOS bridge it came through, or its phone link. */
	public Object getControlObject() {
		return controlObject != null ? controlObject : phone;
	}

	public void setControlObject(Object controlObject) {
		this.controlObject = controlObject;
	}

	public boolean isNonInstrumentedMode() {
		return nonInstrumentedMode;
	}

	public void setNonInstrumentedMode(boolean nonInstrumentedMode) {
		this.nonInstrumentedMode = nonInstrumentedMode;
	}

	/** UI automation (Instruments) drives iOS 7 to 9; later versions are driven without it. */
	public boolean isUIAutomationRequested() {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*(\\d+)").matcher(String.valueOf(deviceInfo.getOsVersion()));
		return m.find() && Integer.parseInt(m.group(1)) >= 7 && Integer.parseInt(m.group(1)) <= 9;
	}

	public boolean isUIAutomationEnabled() {
		return uiAutomationEnabled;
	}

	public void setUIAutomationEnabled(boolean enabled) {
		this.uiAutomationEnabled = enabled;
	}
}
