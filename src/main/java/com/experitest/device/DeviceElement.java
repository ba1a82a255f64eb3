package com.experitest.device;

/** A row of the iOS add-device dialog: a device with the connection (USB or bridge) that controls it. */
public abstract class DeviceElement extends IosDeviceElement {
	private Object controlObject;
	private boolean nonInstrumentedMode;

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
}
