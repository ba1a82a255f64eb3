/* Stand-in for an iOS device reached through an instrumented application: driven through the phone the iOS
   bridge hosts with its serial number (none until one is connected). */
package com.experitest.image.agent.appiphone;

import com.experitest.device.DeviceInfo;
import com.experitest.device.IosDevice;
import com.experitest.device.PhoneConnection;
import com.experitest.image.agent.iphone.iosbridge.IosBridgeClient;

public class IosAppDevice extends IosDevice {
	public IosAppDevice(com.experitest.device.DeviceDescriptor descriptor) {
		this(descriptor.toDeviceInfo());
	}

	public IosAppDevice(DeviceInfo deviceInfo) {
		super(deviceInfo, bridgePhone(deviceInfo.getSerialNumber()));
	}

	/** The iOS phone with this serial number on the iOS bridge, or null. */
	public static PhoneConnection bridgePhone(String serialNumber) {
		if (serialNumber != null) {
			for (PhoneConnection p : IosBridgeClient.getInstance().getDevices()) {
				if (serialNumber.equals(p.getSerialNumber())) {
					return p;
				}
			}
		}
		return null;
	}
}
