package com.experitest.device;

/** An iOS device (or simulator) as the add-device dialogs offer it. */
public abstract class IosDeviceElement extends ConnectedDevice {
	protected IosDeviceElement(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}

	/** Readies the device for automation: connects, and launches the launch agent when it is installed. */
	public void prepareForAutomation() throws java.io.IOException {
		checkConnection();
		String agent = AgentMode.LAUNCH_AGENT.getBundleId();
		if (getInstalledApplications(true).contains(agent)) {
			launch(agent);
		}
	}
}
